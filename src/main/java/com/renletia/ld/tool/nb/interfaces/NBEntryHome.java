/*
 * Remote home for notice-board entries. create makes a new entry from a title, findByPrimaryKey
 * fetches one entry by its NBEntryPK, and findByContentId returns a Collection of the entries with
 * a given content id. NBEntryUtil's getHome that takes an environment looks up JNDI_NAME.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Remote home for entries. getHome() looks up COMP_NAME, the component-scoped name.
 */
public interface NBEntryHome extends BaseEntityHome {

    String COMP_NAME = "java:comp/env/ejb/tool/noticeboard/NBEntry";
    String JNDI_NAME = "ejb/tool/noticeboard/NBEntry";

    NBEntry create(String title)
        throws RemoteException, CreateException;

    NBEntry findByPrimaryKey(NBEntryPK key)
        throws RemoteException, FinderException;

    Collection findByContentId(long contentId)
        throws RemoteException, FinderException;

}
