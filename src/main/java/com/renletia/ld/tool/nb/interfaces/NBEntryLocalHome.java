/*
 * Local home for entries. It has the same create and finders as NBEntryHome, but returns
 * NBEntryLocal and throws only the EJB checked exceptions. NBEntryUtil.getLocalHome finds it under
 * COMP_NAME.
 */
package com.renletia.ld.tool.nb.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface NBEntryLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/tool/noticeboard/NBEntryLocal";
    String JNDI_NAME = "tool/noticeboard/NBEntryLocal";

    NBEntryLocal create(String title)
        throws CreateException;

    NBEntryLocal findByPrimaryKey(NBEntryPK key)
        throws FinderException;

    Collection findByContentId(long contentId)
        throws FinderException;

}
