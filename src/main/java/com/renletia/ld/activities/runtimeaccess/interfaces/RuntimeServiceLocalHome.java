/*
 * Local home giving directory names and creating in-process RuntimeServiceLocal objects.
 */
package com.renletia.ld.activities.runtimeaccess.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for the RuntimeService bean.
 *
 */
public interface RuntimeServiceLocalHome extends EJBLocalHome
{

    public static final String JNDI_NAME    = "service/RuntimeServiceLocal";
    /**
     * Unlike the remote home, this component name inserts an ejb/ segment.
     */
    public static final String COMP_NAME    = "java:comp/env/ejb/" + JNDI_NAME;

    public RuntimeServiceLocal create()
        throws CreateException;

}
