package com.renletia.ld.util;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Implements the bare minimum that any session bean will need:
 * keeps the session context and the empty callbacks.
 */
public abstract class BaseSessionBean implements SessionBean
{

  public void ejbCreate() throws CreateException
  {
  }

  public void ejbRemove() throws EJBException, RemoteException
  {
  }

  public void ejbActivate() throws EJBException, RemoteException
  {
  }

  public void ejbPassivate() throws EJBException, RemoteException
  {
  }

  public void setSessionContext(SessionContext context)
    throws EJBException, RemoteException
  {
    this.context = context;
  }

  protected SessionContext getSessionContext()
  {
    return context;
  }

  protected SessionContext context;

}
