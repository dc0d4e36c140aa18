/*
 * Local home for sections. It has the same create and finders as NBSectionHome, but returns
 * NBSectionLocal and throws no RemoteException. NBSectionUtil.getLocalHome finds it under
 * COMP_NAME.
 */
package com.renletia.ld.tool.nb.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface NBSectionLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/tool/noticeboard/NBSectionLocal";
    String JNDI_NAME = "tool/noticeboard/NBSectionLocal";

    NBSectionLocal create(String title)
        throws CreateException;

    NBSectionLocal findByPrimaryKey(NBSectionPK key)
        throws FinderException;

    Collection findBySessionId(long sessionId)
        throws FinderException;

}
