/*
 * Remote home for URLEntryInstruction that creates instructions with no arguments and finds them
 * by URLEntryInstructionPK.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for URLEntryInstruction.
 */
public interface URLEntryInstructionHome extends BaseEntityHome
{
   /**
    * The java:comp/env name is for lookups inside a component. The global JNDI_NAME is for
    * contexts built from a caller-supplied environment.
    */
   static public final String COMP_NAME="java:comp/env/ejb/tool/urlcontent/URLEntryInstruction";
   static public final String JNDI_NAME="ejb/tool/urlcontent/URLEntryInstruction";

   public com.renletia.ld.tool.urlcontent.interfaces.URLEntryInstruction create(
      )
      throws RemoteException, CreateException;

   /**
    * An absent key ends in a FinderException.
    */
   public com.renletia.ld.tool.urlcontent.interfaces.URLEntryInstruction findByPrimaryKey(
      com.renletia.ld.tool.urlcontent.interfaces.URLEntryInstructionPK primaryKey
      )
      throws RemoteException, FinderException;

}
