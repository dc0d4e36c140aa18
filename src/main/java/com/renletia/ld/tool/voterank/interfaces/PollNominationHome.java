package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for the PollNomination entity bean, keyed by <code>sid</code>.
 *
 */
public interface PollNominationHome extends BaseEntityHome {

    /**
     * Find a PollNomination by its primary key. 
     *
     * @param pPK The primary key
     * @return The remote interface for the entity
     */
    public PollNomination findByPrimaryKey(PollNominationPK pPK)
        throws RemoteException, FinderException;
    
    /**
     * Get a default instance of a PollNomination.
     *
     * @return The remote interface for the new PollNomination
     */
    public PollNomination create() throws RemoteException, CreateException;

    /**
     * COMP_NAME resolves only under java:comp/env of a component that declares the reference.
     * JNDI_NAME is the global binding name.
     */
    public static final String COMP_NAME="java:comp/env/ejb/tool/voterank/PollNomination";
    public static final String JNDI_NAME="ejb/tool/voterank/PollNomination";

}
