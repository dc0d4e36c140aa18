/*
 * Remote home for sections. create makes a section from a title, findByPrimaryKey fetches one
 * section by its NBSectionPK, and findBySessionId returns a Collection of the sections with a
 * given session id. NBSectionUtil's getHome that takes an environment looks up JNDI_NAME.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Remote home for sections, looked up through COMP_NAME by getHome().
 */
public interface NBSectionHome extends BaseEntityHome {

    String COMP_NAME = "java:comp/env/ejb/tool/noticeboard/NBSection";
    String JNDI_NAME = "ejb/tool/noticeboard/NBSection";

    NBSection create(String title)
        throws RemoteException, CreateException;

    NBSection findByPrimaryKey(NBSectionPK key)
        throws RemoteException, FinderException;

    Collection findBySessionId(long sessionId)
        throws RemoteException, FinderException;

}
