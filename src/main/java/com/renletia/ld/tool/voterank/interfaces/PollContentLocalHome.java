package com.renletia.ld.tool.voterank.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for the PollContent entity bean, keyed by <code>sid</code>.
 *
 */
public interface PollContentLocalHome extends EJBLocalHome {

    /**
     * Find a PollContent by its primary key. 
     *
     * @param pk The primary key
     * @return The local interface for the entity
     */
    PollContentLocal findByPrimaryKey(PollContentPK pk) throws FinderException;

    /**
     * Find PollContentLocal by task instance ID.
     *
     * @param  id the task instance ID
     * @return the matching PollContentLocal beans
     */
    public Collection findByTaskInstanceId(int id) throws FinderException;
    
    /**
     * Get a default instance of a PollContent.
     *
     * @return The local interface for the new PollContent
     */
    public PollContentLocal create() throws CreateException;

    /**
     * JNDI_NAME has no ejb/ prefix, unlike the remote home's, so neither name can be derived from
     * the other. PollContentUtil.getLocalHome repeats the COMP_NAME string literally.
     */
    public static final String COMP_NAME="java:comp/env/ejb/tool/voterank/PollContentLocal";
    public static final String JNDI_NAME="tool/voterank/PollContentLocal";
}
