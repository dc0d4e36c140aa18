/*
 * Collects static helpers that EJB code calls directly: JNDI lookups with narrowing, reads of
 * java:comp/env entries, a fixed naming environment table, picking a first element, JMS queue
 * connection, session and sender creation, and the caller's name and id. The two queue helpers
 * share one lazily created InitialContext kept in a public static field. Naming and JMS failures
 * in the queue helpers are wrapped in unchecked EJBException, while lookup and the env readers
 * pass NamingException on to the caller. getQueueSender needs a connection, such as one from
 * getQueueConnection.
 */
package com.renletia.ld.util;

import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;

import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Static helpers for JNDI lookups, JMS queues and the calling user.
 */
public class EJBUtil
{

  /**
   * Narrowing lets a remote reference returned by JNDI be converted to classType, where a plain
   * cast may fail for RMI-IIOP stubs.
   */
  public static final Object lookup(Context ctx, String name, Class classType)
    throws NamingException
  {
    Object objRef = ctx.lookup(name);
    return PortableRemoteObject.narrow(objRef, classType);
  }

  /**
   * Each call builds a new InitialContext; a missing entry throws NamingException and a non-String
   * entry throws ClassCastException.
   */
  public static final String readEnvString(String name)
    throws NamingException
  {
    Context ctx = new InitialContext();
    return (String) ctx.lookup("java:comp/env/" + name);
  }

  public static final int readEnvInt(String name)
    throws NamingException
  {
    Context ctx = new InitialContext();
    // The env entry must be bound as an Integer or this cast fails.
    Integer var = (Integer) ctx.lookup("java:comp/env/" + name);
    return var.intValue();
  }

  public static final Hashtable getContextEnv()
    throws NamingException
  {
    Hashtable result = new Hashtable();
    // Holds client settings for the jnp naming provider on localhost, port 1099.
    result.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
    result.put("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
    result.put("java.naming.provider.url", "jnp://localhost:1099");
    return result;
  }

  /**
   * Returns null for an empty collection, otherwise the iterator's first element, which for an
   * unordered collection is not a fixed one.
   */
  public static final Object findSingle(Collection coll)
  {
    if( coll.size() == 0 )
    {
      return null;
    }
    else
    {
      return coll.iterator().next();
    }
  }

  public static final QueueSession getQueueSession(QueueConnection conn)
  {
    try
    {
      // Non-transacted session with automatic acknowledgement; the JMSException is wrapped
      // unchecked so callers need no throws clause.
      return conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    }
    catch (JMSException e)
    {
      throw new EJBException(e);
    }
  }

  /**
   * Created on first use by either queue helper and then reused by both.
   */
  public static Context initialContext = null;

  public static final QueueSender getQueueSender(QueueConnection conn, String queueJndiName)
  {
    try
    {
      // A fresh session is opened per call and the sender is tied to it; closing conn closes that
      // session too.
      QueueSession sess = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);

      if (null == initialContext)
      {
        initialContext = new InitialContext();
      }

      Queue queue = (Queue)initialContext.lookup(queueJndiName);

      return sess.createSender(queue);
    }
    catch (NamingException e)
    {
      throw new EJBException(e);
    }
    catch (JMSException e)
    {
      throw new EJBException(e);
    }
  }

  public static final QueueConnection getQueueConnection()
  {
    try
    {
      if (null == initialContext)
      {
        initialContext = new InitialContext();
      }
      // Each call creates a new connection from the factory found under the global name
      // ConnectionFactory.
      QueueConnectionFactory factory = (QueueConnectionFactory) initialContext.lookup("ConnectionFactory");

      return factory.createQueueConnection();
    }
    catch (NamingException e)
    {
      throw new EJBException(e);
    }
    catch (JMSException e)
    {
      throw new EJBException(e);
    }
  }



  public static final long getUserId(SessionContext sessionContext) throws UserNotFoundException
    {

    // The caller principal's name is resolved to a numeric id through UserServiceDelegate, which
    // may throw UserNotFoundException.
    String userName = sessionContext.getCallerPrincipal().getName();
    return UserServiceDelegate.findUserId(userName);
    }

  public static final String getUserName(SessionContext sessionContext) {
    return sessionContext.getCallerPrincipal().getName();
    }

}  // END: class EJBUtil
