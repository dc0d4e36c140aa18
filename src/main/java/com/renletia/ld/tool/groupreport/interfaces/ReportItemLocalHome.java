/*
 * Local home of the ReportItem entity bean, with the same create and finders as ReportItemHome but
 * returning ReportItemLocal objects. Its JNDI_NAME lacks the ejb/ prefix that COMP_NAME carries.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ReportItemLocalHome
   extends
   EJBLocalHome
 {
   public static final String COMP_NAME = "java:comp/env/ejb/tool/groupreport/" +
      "ReportItemLocal";
   public static final String JNDI_NAME = "tool/groupreport/ReportItemLocal";

   public ReportItemLocal create() throws CreateException;
   public ReportItemLocal findByPrimaryKey(ReportItemPK pk) throws FinderException;
   public Collection findBySid(int pSid) throws FinderException;

}
