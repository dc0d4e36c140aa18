/*
 * Persistence layer of the chat group entity. getData copies every container-managed field into a
 * new ChatGroupData. The lifecycle callbacks pass through to BaseEntityBean and drop the held
 * value object on load, passivation and removal.
 */
package com.renletia.ld.tool.chat;

import com.renletia.ld.tool.chat.interfaces.ChatGroupData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Adds a cached value object on top of the container-managed fields.
 */
public abstract class ChatGroupCMP extends ChatGroupBean
                                   implements EntityBean
{
    /**
     * Built on each getData and cleared on load, passivation and removal.
     */
    private ChatGroupData dataHolder;

    public ChatGroupData getData()
    {
        try
        {
            // A new value object is built on every call from the fields as they are at that
            // moment.
            dataHolder = new ChatGroupData(getSid(), getSessionId(), getTaskGroupId(),
                    getTitle(), getDescription(), getContent(), getChatServerDNS(),
                    getPortNumber(), getChatGroupId(), getNumOfUsers(), getDateCreated(),
                    getDateModified(), getIsReusable());
        }
        // Convert all exceptions to EJB Exceptions for the Client
        catch (Exception e)
        {
            // Any failure while reading the fields, checked or unchecked, is wrapped in
            // EJBException, which the container treats as a system exception.
            throw new EJBException(e);
        }

        return dataHolder;
    }

    public void ejbLoad() throws EJBException, RemoteException
    {
        super.ejbLoad();
        // Cleared after the fields are reloaded, so no value object from the earlier state stays
        // referenced.
        dataHolder = null;
    }

    public void ejbStore() throws EJBException, RemoteException
    {
        super.ejbStore();
    }

    public void ejbActivate() throws EJBException, RemoteException
    {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException, RemoteException
    {
        super.ejbPassivate();
        // A passivated instance keeps no data of the entity it stood for.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) throws EJBException, RemoteException
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException, RemoteException
    {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoteException, RemoveException
    {
        super.ejbRemove();
        // After removal, the value object of the deleted row is dropped as well.
        dataHolder = null;
    }

}
