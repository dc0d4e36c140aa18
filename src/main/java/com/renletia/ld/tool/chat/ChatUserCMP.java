/*
 * Concrete entity layer over ChatUserBean that implements EntityBean, hands each lifecycle
 * callback to the superclass and builds ChatUserData snapshots of the fields. dataHolder holds the
 * last snapshot between a getData call and the next load, passivation or removal, when it is
 * dropped, so no snapshot outlives the state it came from. The abstract accessors are declared
 * again here for the container to implement; the chat group accessors are inherited from
 * ChatUserBean.
 */
package com.renletia.ld.tool.chat;

import com.renletia.ld.tool.chat.interfaces.ChatUserData;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ChatUserCMP extends ChatUserBean
                                   implements EntityBean
{
    /**
     * Fixed serial version id for this serializable bean class.
     */
    static final long serialVersionUID = 9024435312354159937L;

    /**
     * Built on each getData from the current fields and cleared on load, passivation and removal.
     */
    private ChatUserData dataHolder;
    
    /**
     * Each call reads all seven fields through the container accessors and returns a new
     * ChatUserData, so later changes to the entity do not show in a copy already handed out, and
     * the password is included.
     */
    public ChatUserData getData()
    {
        // Built from the current fields on each call.
        try
        {
            dataHolder = new ChatUserData();

            dataHolder.setSid(getSid());
            dataHolder.setUserId(getUserId());
            dataHolder.setNickname(getNickname());
            dataHolder.setLoginName(getLoginName());
            dataHolder.setPassword(getPassword());
            dataHolder.setDateCreated(getDateCreated());
            dataHolder.setDateLastLogged(getDateLastLogged());
            
        }
        // Convert all exceptions to EJB Exceptions for the Client
        catch (Exception e)
        {   
            // Any failure while reading fields leaves as the unchecked EJBException, so getData
            // declares nothing.
            throw new EJBException(e);
        }

        
        return dataHolder;
    }

    public void ejbLoad() throws EJBException, RemoteException
    { 
        super.ejbLoad();
        // Cleared after the container reloads state, since any earlier snapshot may no longer
        // match.
        dataHolder = null;
    }
    
    public void ejbStore() throws EJBException, RemoteException
    { 
        // Only the superclass's store logic runs; the snapshot is not touched by a store.
        super.ejbStore();
    }
    
    public void ejbActivate() throws EJBException, RemoteException
    { 
        // Nothing of this class is restored on activation, since dataHolder is only built again by
        // getData.
        super.ejbActivate(); 
    }

    public void ejbPassivate() throws EJBException, RemoteException
    { 
        super.ejbPassivate();
        // Dropped on passivation so the pooled instance does not carry one user's data, password
        // included, into its next identity.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) throws EJBException, RemoteException
    {
        // Only the superclass keeps the entity context.
        super.setEntityContext(ctx);
    } 
    
    public void unsetEntityContext() throws EJBException, RemoteException
    {
        super.unsetEntityContext();
    } 
    
    public void ejbRemove() throws EJBException, RemoteException, RemoveException
    {
        super.ejbRemove();
        // Cleared on removal so no snapshot remains for the deleted user.
        dataHolder = null;
    }
    
    /**
     * Redeclared for the container, which generates these accessors and persists their values.
     */
    public abstract long getSid();
    public abstract void setSid(long id);

    public abstract long getUserId();
    public abstract void setUserId(long userId);

    public abstract String getNickname();
    public abstract void setNickname(String nickname);

    public abstract String getLoginName();
    public abstract void setLoginName(String loginName);

    public abstract String getPassword();
    public abstract void setPassword(String password);

    public abstract Date getDateCreated();
    public abstract void setDateCreated(Date dateCreated);

    public abstract Date getDateLastLogged();
    public abstract void setDateLastLogged(Date dateLastLogged);

}
