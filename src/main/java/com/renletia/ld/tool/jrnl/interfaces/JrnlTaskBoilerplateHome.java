/*
 * Remote home for the boilerplate entity: create builds one from task instance id, title, body and
 * optional output content id, with no sid passed in, and the finders return one entity by key or
 * all entities for a task instance. Every call may fail with RemoteException.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface JrnlTaskBoilerplateHome extends BaseEntityHome {
    /**
     * JrnlTaskBoilerplateUtil.getHome() looks up COMP_NAME; getHome(environment) uses the global
     * JNDI_NAME below.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/tool/jrnl/JrnlTaskBoilerplate";

    public static final String JNDI_NAME = "ejb/tool/jrnl/JrnlTaskBoilerplate";

    public JrnlTaskBoilerplate create(long taskInstanceId, String title, String body, Long outputContentId) throws RemoteException, CreateException;

    public JrnlTaskBoilerplate findByPrimaryKey(JrnlTaskBoilerplatePK primaryKey) throws RemoteException, FinderException;

    public Collection findByTaskInstanceId(long taskInstanceId) throws RemoteException, FinderException;

} // end of JrnlTaskBoilerplateHome
