/*
 * Static helpers that fetch the remote or local home of the file-manager bean from JNDI. Each
 * opens its own InitialContext and closes it in finally, so the context is released even when the
 * lookup throws. Callers then call create on the returned home to get a bean.
 */
package com.renletia.ld.tool.filemanager;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up the homes under java:comp/env (getHome(Hashtable) under the global name), so those
 * lookups only resolve where the calling component declares the EJB references.
 */
public class FileManagerServiceUtil {
    
    public static FileManagerServiceHome getHome() throws NamingException {
		FileManagerServiceHome home = null;
    
		InitialContext ic = new InitialContext();
		try {
			// narrow is needed because a remote home may arrive as an RMI-IIOP stub; it throws
			// ClassCastException if the object is not of the requested type.
			Object objRef = ic.lookup(FileManagerServiceHome.COMP_NAME);
			home = (com.renletia.ld.tool.filemanager.FileManagerServiceHome) javax.rmi.PortableRemoteObject.narrow(objRef, com.renletia.ld.tool.filemanager.FileManagerServiceHome.class);
		} finally {
			ic.close();
		}
		return home;
    }
    
    public static FileManagerServiceHome getHome(Hashtable env) throws NamingException {
		FileManagerServiceHome home = null;
		// The caller's table configures the context, for example its initial context factory and
		// provider URL.
		InitialContext ic = new InitialContext(env);
		try {
			Object objRef = ic.lookup(FileManagerServiceHome.JNDI_NAME);
			home = (com.renletia.ld.tool.filemanager.FileManagerServiceHome) javax.rmi.PortableRemoteObject.narrow(objRef, com.renletia.ld.tool.filemanager.FileManagerServiceHome.class);
		} finally {
			ic.close();
		}
		return home;
    }
    
    public static FileManagerServiceLocalHome getLocalHome() throws NamingException {
		FileManagerServiceLocalHome home = null;
		InitialContext ic = new InitialContext();
		try {
			// Local homes are plain Java references, so a direct cast is enough and no narrow is
			// needed.
			home = (com.renletia.ld.tool.filemanager.FileManagerServiceLocalHome) ic.lookup(FileManagerServiceLocalHome.COMP_NAME);
		} finally {
			ic.close();
		}
		return home;
    }
    
}
