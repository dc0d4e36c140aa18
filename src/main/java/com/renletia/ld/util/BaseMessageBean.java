/*
 * Gives message-driven beans a stored context and empty create and remove callbacks, so a concrete
 * subclass still has to supply onMessage from MessageListener.
 */
package com.renletia.ld.util;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.MessageListener;

/**
 * Implements the bare minimum that any message-driven bean will
 * need.
 */
public abstract class BaseMessageBean
    implements MessageDrivenBean, MessageListener
{

  public void setMessageDrivenContext(MessageDrivenContext context)
    throws EJBException
  {
    this.context = context;
  }

  /**
   * Returns the context saved by setMessageDrivenContext, or null before that call.
   */
  protected MessageDrivenContext getSessionContext()
    throws EJBException
  {
    return context;
  }

  public void ejbCreate()
  {
  }

  public void ejbRemove()
  {
  }

  protected MessageDrivenContext context;

}
