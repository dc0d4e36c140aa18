package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

/**
 * Remote interface for the PollNomination entity bean, keyed by <code>sid</code>.
 *
 */
public interface PollNomination extends BaseEntity {
   
    /**
     * Get data object. 
     *
     * @return  the data object
     */
    public PollNominationData getData() throws RemoteException;

    /**
     * Remote calls: each getter or setter is a round trip and may throw RemoteException.
     */
    public int getSid() throws RemoteException;
    
    public String getText() throws RemoteException;
    public void setText(String pText) throws RemoteException;
    
}
