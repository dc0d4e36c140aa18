package com.renletia.ld.tool.urlcontent.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * This interface defines the Local Home interface for the URLContentService EJB.
 */
public interface URLContentServiceLocalHome
   extends EJBLocalHome
{
   
   /**
    * Local JNDI name. URLContentServiceUtil.getLocalHome looks up COMP_NAME instead.
    */
   public static final String JNDI_NAME = "tool/urlcontent/URLContentServiceLocal";
   public static final String COMP_NAME = "java:comp/env/ejb/tool/urlcontent/URLContentServiceLocal";
   
   public URLContentServiceLocal create()
      throws CreateException;

}
