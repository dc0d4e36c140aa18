/*
 * Remote home interface for the file-manager bean; create returns a new FileManagerService.
 */
package com.renletia.ld.tool.filemanager;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface FileManagerServiceHome extends BaseSessionHome
{

    /**
     * JNDI_NAME is a compile-time constant, so this qualified forward reference resolves to
     * java:comp/env/ejb/tool/filemanager/FileManagerService.
     */
    String COMP_NAME = "java:comp/env/" + FileManagerServiceHome.JNDI_NAME; //$NON-NLS-1$
    String JNDI_NAME = "ejb/tool/filemanager/FileManagerService"; //$NON-NLS-1$

    FileManagerService create() throws CreateException, RemoteException;

}
