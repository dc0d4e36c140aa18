package com.renletia.ld.util;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Single instance that looks up remote EJB homes by their global JNDI name and caches them.
 */
public class EJBHomeFactory
{
  private static EJBHomeFactory instance;

  /**
   * Built when the instance is built, so a missing naming service makes getInstance throw
   * NamingException.
   */
  private Context context = new InitialContext();

  // Narrowed homes keyed by JNDI name.
  private Map homes = new HashMap();

  private EJBHomeFactory() throws NamingException
  {
  }

  public static synchronized EJBHomeFactory getInstance() throws NamingException
  {
    if( instance == null )
    {
      instance = new EJBHomeFactory();
    }
    return instance;
  }

  /**
   * The caller casts the result to homeClass.
   */
  public synchronized EJBHome lookup(String jndiName, Class homeClass) throws NamingException
  {
    EJBHome home = (EJBHome) homes.get(jndiName);

    if (home == null)
    {
      home = (EJBHome) PortableRemoteObject.narrow(context.lookup(jndiName), homeClass);
      homes.put(jndiName, home);
    }
    return home;
  }
}
