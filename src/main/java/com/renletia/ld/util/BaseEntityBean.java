package com.renletia.ld.util;

import com.renletia.ld.util.sequence.interfaces.SequenceGenLocalHome;
import com.renletia.ld.util.sequence.interfaces.SequenceGenUtil;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * Base class for entity beans: keeps the entity context and hands out
 * ids from the sequence generator.
 */
public abstract class BaseEntityBean implements EntityBean
{



  /**
   * Returns the next number from the sequence named by this bean's "sequenceName" environment
   * entry. Lookup and create failures reach the caller as CreateException, so it can be called
   * from ejbCreate.
   */
  protected int nextInt() throws CreateException
  {
    try
    {
      SequenceGenLocalHome sgHome = null;
      try
      {
        // NameNotFoundException is a NamingException, so it is caught here first to get its own
        // message before the outer handler sees it.
        sgHome = SequenceGenUtil.getLocalHome();
      }
      catch (NameNotFoundException nnne)
      {
        throw new CreateException("sequence generator not found: "+nnne.getMessage());
      }
      return sgHome.create().getNextNumber(sequenceName);
    }
    catch (NamingException ne)
    {
      throw new CreateException("Cannot generate id: "+ne.toString());
    }
  }

  /**
   * Takes an explicit sequence name and throws the unchecked EJBException instead, so it can be
   * called from methods that don't declare CreateException.
   */
  protected int nextInt(String seqName)
  {
    try
    {
      SequenceGenLocalHome sgHome = null;
      try
      {
        sgHome = SequenceGenUtil.getLocalHome();
      }
      catch (NameNotFoundException nnne)
      {
        throw new EJBException("sequence generator not found: "+nnne.getMessage());
      }
      return sgHome.create().getNextNumber(seqName);
    }
    catch (NamingException ne)
    {
      throw new EJBException("Cannot generate id: "+ne.toString());
    }
    catch (CreateException ce)
    {
      throw new EJBException("Cannot generate id: "+ce.toString());
    }
  }


  protected int nextId() throws CreateException
  {
    return nextInt();
  }

  public void ejbRemove() throws RemoveException, EJBException, RemoteException
  {
      // Empty stub method that we are obliged to include.
  }

  public void ejbActivate() throws EJBException, RemoteException
  {
       // Empty stub method that we are obliged to include.
  }
  public void ejbPassivate() throws EJBException, RemoteException
  {
       // Empty stub method that we are obliged to include.
  }

  public void ejbLoad() throws EJBException, RemoteException
  {
       // Empty stub method that we are obliged to include.
  }

  public void ejbStore() throws EJBException, RemoteException
  {
       // Empty stub method that we are obliged to include.
  }


  /**
   * The container calls this before any ejbCreate, so sequenceName is set by the time nextInt()
   * runs.
   */
  public void setEntityContext(EntityContext context)
    throws EJBException, RemoteException
  {
    this.context = context;
    try
    {
      sequenceName = EJBUtil.readEnvString("sequenceName");
    }
    catch (Exception e)
    {
      // Any failure reading the entry, not only a missing one, falls back to the shared
      // "__DEFAULT__" sequence.
      sequenceName = "__DEFAULT__";
    }
  }

  public void unsetEntityContext() throws EJBException, RemoteException
  {
    this.context = null;
  }

  protected EntityContext getEntityContext()
  {
    return this.context;
  }

  protected EntityContext context;
  protected String sequenceName;

}
