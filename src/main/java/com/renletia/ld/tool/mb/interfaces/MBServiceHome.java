package com.renletia.ld.tool.mb.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface MBServiceHome extends BaseSessionHome {
    
    /**
     * Global name; MBServiceUtil.getHome() looks up COMP_NAME, the same entry under the component
     * environment.
     */
    public static final String JNDI_NAME = 
        "ejb/tool/mb/MBService";
    
    public static final String COMP_NAME = 
        "java:comp/env/ejb/tool/mb/MBService";
    
    public MBService create()
        throws CreateException, RemoteException;
    
}
