/*
 * Remote home of the journal session service. create returns a new JrnlService reference.
 * JrnlServiceUtil uses COMP_NAME for lookups in the component environment and JNDI_NAME for
 * lookups with a caller-supplied environment.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface JrnlServiceHome extends BaseSessionHome {
    
    public static final java.lang.String COMP_NAME = "java:comp/env/ejb/tool/jrnl/JrnlService";
    
    public static final java.lang.String JNDI_NAME = "ejb/tool/jrnl/JrnlService";
    
    public JrnlService create() throws CreateException, RemoteException;

}
