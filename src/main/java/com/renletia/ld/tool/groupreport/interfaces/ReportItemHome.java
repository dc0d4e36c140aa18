/*
 * Remote home of the ReportItem entity bean. create makes an item, findByPrimaryKey resolves one
 * ReportItemPK, and findBySid returns a raw Collection of every item matching the given int sid.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.util.Collection;

public interface ReportItemHome
   extends
   BaseEntityHome  
{
   public static final String COMP_NAME = "java:comp/env/ejb/tool/groupreport/" +
      "ReportItem";
   public static final String JNDI_NAME = "ejb/tool/groupreport/ReportItem";

   public ReportItem create() throws java.rmi.RemoteException, javax.ejb.CreateException;
   public ReportItem findByPrimaryKey(ReportItemPK pk) throws java.rmi.RemoteException, javax.ejb.FinderException;
   public Collection findBySid(int pSid) throws java.rmi.RemoteException, javax.ejb.FinderException;

}
