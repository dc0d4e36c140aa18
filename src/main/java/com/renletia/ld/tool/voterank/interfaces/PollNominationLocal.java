package com.renletia.ld.tool.voterank.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for the PollNomination entity bean, keyed by <code>sid</code>.
 *
 */
public interface PollNominationLocal extends EJBLocalObject {
   
    /**
     * Get data object. 
     *
     * @return  the data object
     */
    public PollNominationData getData();

    /**
     * Same-JVM calls, so there is no RemoteException and arguments are passed by reference.
     */
    public int getSid();
    
    /**
     * @return the text
     */
    public String getText();
    public void setText(String pText);
    
}
