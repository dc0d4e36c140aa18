/*
 * In-container home for URLEntryInstruction. Its create and finder return local objects and throw
 * only the EJB checked exceptions.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

/**
 * Local home interface for URLEntryInstruction.
 */
public interface URLEntryInstructionLocalHome extends javax.ejb.EJBLocalHome
{
   static public final String COMP_NAME = "java:comp/env/ejb/tool/urlcontent/URLEntryInstructionLocal";
   /**
    * This global name has no ejb/ prefix, unlike the one in the remote home.
    */
   static public final String JNDI_NAME = "tool/urlcontent/URLEntryInstructionLocal";

   public URLEntryInstructionLocal create(
      )
      throws javax.ejb.CreateException;

   public URLEntryInstructionLocal findByPrimaryKey(
      URLEntryInstructionPK primaryKey
      )
      throws javax.ejb.FinderException;

}
