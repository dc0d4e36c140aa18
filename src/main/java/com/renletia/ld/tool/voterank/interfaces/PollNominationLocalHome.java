package com.renletia.ld.tool.voterank.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for the PollNomination entity bean, keyed by <code>sid</code>.
 *
 */
public interface PollNominationLocalHome extends EJBLocalHome {

    /**
     * Find a PollNomination by its primary key. 
     *
     * @param pk The primary key
     * @return The local interface for the entity
     */
    PollNominationLocal findByPrimaryKey(PollNominationPK pk) throws FinderException;

    /**
     * Get a default instance of a PollNomination.
     *
     * @return The local interface for the new PollNomination
     */
    public PollNominationLocal create() throws CreateException;

    public static final String COMP_NAME="java:comp/env/ejb/tool/voterank/PollNominationLocal";
    /**
     * Unlike the remote home's JNDI_NAME this one has no ejb/ prefix, so neither name can be
     * derived from the other.
     */
    public static final String JNDI_NAME="tool/voterank/PollNominationLocal";
}
