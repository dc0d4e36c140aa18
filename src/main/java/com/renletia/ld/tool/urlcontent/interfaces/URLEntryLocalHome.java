/*
 * Local home for URLEntry that creates entries with no arguments and looks them up by URLEntryPK.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

/**
 * Local home interface for URLEntry.
 */
public interface URLEntryLocalHome extends javax.ejb.EJBLocalHome
{
   static public final String COMP_NAME = "java:comp/env/ejb/tool/urlcontent/URLEntryLocal";
   static public final String JNDI_NAME = "tool/urlcontent/URLEntryLocal";

   public URLEntryLocal create(
      )
      throws javax.ejb.CreateException;

   /**
    * A missing key raises FinderException.
    */
   public URLEntryLocal findByPrimaryKey(
      URLEntryPK primaryKey
      )
      throws javax.ejb.FinderException;

}
