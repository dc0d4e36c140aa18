/*
 * Hands out, through a lazily created singleton, the Hibernate SessionFactory and the DataSource
 * bound in JNDI, looking each up once and reusing it. The session factory is cached in a map under
 * a fixed key; closeSessionFactory closes it and removes it so the next getSessionFactory looks it
 * up again. The InitialContext is built with the singleton, so getInstance throws NamingException
 * when naming is unavailable.
 */
package com.renletia.ld.util;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.SessionFactory;

public class HibernateUtilFactory
{
  private static HibernateUtilFactory instance;
  private static String FACTORY_NAME = "factoryname";
  private static String SESSION_FACTORY_JNDI_NAME = "java:/HibernateFactory";

  private Context context = new InitialContext();

  private DataSource ds;

  // Caches the session factory looked up from JNDI.
  private Map sessionFactories = new HashMap();

  private HibernateUtilFactory() throws NamingException
  {
  }

  public static HibernateUtilFactory getInstance() throws NamingException
  {
    if( instance == null )
    {
      instance = new HibernateUtilFactory();
    }
    return instance;
  }

  public SessionFactory getSessionFactory() throws NamingException
  {
    SessionFactory factory = (SessionFactory) sessionFactories.get(FACTORY_NAME);

    if (factory == null)
    {
      factory = (SessionFactory) context.lookup(SESSION_FACTORY_JNDI_NAME);
      sessionFactories.put(FACTORY_NAME, factory);
    }
    return factory;
  }

  public void closeSessionFactory() throws NamingException, HibernateException
  {
    SessionFactory factory = (SessionFactory) sessionFactories.get(FACTORY_NAME);

    if (factory != null)
    {
      factory.close();
      sessionFactories.remove(FACTORY_NAME);
    }

  }

  public DataSource getDataSource() throws NamingException
  {
    if (ds == null)
    {
      // Looked up once and then kept for the life of the singleton; closeSessionFactory does not
      // clear it.
      ds = (DataSource) context.lookup("java:/MySqlDS");
    }
    return ds;
  }
}
