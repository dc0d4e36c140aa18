/*
 * Local home whose create returns a FileManagerServiceLocal; its COMP_NAME is written out in full,
 * not built from JNDI_NAME.
 */
package com.renletia.ld.tool.filemanager;

public interface FileManagerServiceLocalHome extends javax.ejb.EJBLocalHome {

	String COMP_NAME = "java:comp/env/ejb/tool/filemanager/FileManagerServiceLocal"; //$NON-NLS-1$
	String JNDI_NAME = "tool/filemanager/FileManagerServiceLocal"; //$NON-NLS-1$

	/**
	 * Creates the session object.
	 */
	FileManagerServiceLocal create() throws javax.ejb.CreateException;

}
