package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for the PollContent entity bean, keyed by <code>sid</code>.
 *
 */
public interface PollContentHome extends BaseEntityHome {

    /**
     * Find a PollContent by its primary key. 
     *
     * @param pPK The primary key
     * @return The remote interface for the entity
     */
    public PollContent findByPrimaryKey(PollContentPK pPK)
        throws RemoteException, FinderException;
    
    /**
     * Find PollContent by task instance ID.
     *
     * @param  id the task instance ID
     * @return the matching PollContent beans
     */
    public Collection findByTaskInstanceId(int id)
        throws RemoteException, FinderException;


    /**
     * Get a default instance of a PollContent.
     *
     * @return The remote interface for the new PollContent
     */
    public PollContent create() throws RemoteException, CreateException;

    /**
     * COMP_NAME is the component-relative name under java:comp/env and resolves only inside a
     * component that declares this reference. JNDI_NAME is the global binding. PollContentUtil
     * repeats the COMP_NAME string literally, so keep the two in step.
     */
    public static final String COMP_NAME="java:comp/env/ejb/tool/voterank/PollContent";
    public static final String JNDI_NAME="ejb/tool/voterank/PollContent";

}
