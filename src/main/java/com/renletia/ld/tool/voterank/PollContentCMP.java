/*
 * Completes the poll entity for the container. getData copies the persistent fields into a new
 * PollContentData, and each lifecycle callback hands on to the base bean, with load, passivate and
 * remove also dropping the held copy. The abstract field accessors are restated here for the
 * container to implement. The data object carries only the scalar fields; the nominations and
 * votes relationships are not copied, so callers read those through the bean's own methods.
 */
package com.renletia.ld.tool.voterank;

import com.renletia.ld.tool.voterank.interfaces.PollContentData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 *
 * This class is a base class for the entity bean implementation.
 *
 */
public abstract class PollContentCMP extends PollContentBean
    implements EntityBean
{
   static final long serialVersionUID = -6182525292522319131L;

    /**
     * Snapshot of the CMP fields, rebuilt by every getData, so values set through the setters are
     * reflected.
     */
    private PollContentData dataHolder;

    /**
     * Each call builds a new data object from the current field values, so two calls return
     * distinct objects, and edits to a returned object are never written back to the entity.
     */
    public PollContentData getData()
    {
        try
        {
            dataHolder = new PollContentData();

            dataHolder.setSid(getSid());
            dataHolder.setTaskInstanceId(getTaskInstanceId());
            dataHolder.setTitle(getTitle());
            dataHolder.setContent(getContent());
            dataHolder.setDescription(getDescription());

            dataHolder.setDefineLater(getDefineLater());
            dataHolder.setMaxToChoose(getMaxToChoose());
            dataHolder.setVoteMethod(getVoteMethod());
            dataHolder.setAllowPollNominations(getAllowPollNominations());

            dataHolder.setCompletionStatus(getCompletionStatus());
            dataHolder.setOutputContentId(getOutputContentId());
            dataHolder.setProgressiveDisplay(getProgressiveDisplay());
            dataHolder.setNumVoters(getNumVoters());
            dataHolder.setNumVotersVoted(getNumVotersVoted());
        }
        catch (Exception e)
        {
            // Any failure while reading a field is rethrown as the unchecked EJBException, which
            // the container treats as a system exception.
            throw new EJBException(e);
        }

        return dataHolder;
    }

    /**
     * Runs when the container brings the fields in line with stored state, so the copy taken from
     * the earlier state is dropped.
     */
    public void ejbLoad()
        throws EJBException, RemoteException
    {
        super.ejbLoad();

        // Mark data for reloading
        dataHolder = null;
    }

    /**
     * No work is needed before the container writes the fields, so this only hands on to the base
     * bean.
     */
    public void ejbStore()
        throws EJBException, RemoteException
    {
        // Persist CMP fields
        super.ejbStore();
    }

    public void ejbActivate()
        throws EJBException, RemoteException
    {
        super.ejbActivate();
    }

    /**
     * A passivated instance returns to the pool and may later serve another key, so it keeps no
     * copy of this entity's data.
     */
    public void ejbPassivate()
        throws EJBException, RemoteException
    {
        super.ejbPassivate();

        // Mark data for reloading
        dataHolder = null;
    }

    public void setEntityContext(EntityContext pCtx)
        throws EJBException, RemoteException
    {
        super.setEntityContext(pCtx);
    }

    public void unsetEntityContext()
        throws EJBException, RemoteException
    {
        super.unsetEntityContext();
    }

    /**
     * After removal the entity no longer exists, so the instance keeps no copy of its data.
     */
    public void ejbRemove()
        throws EJBException, RemoteException, RemoveException
    {
        super.ejbRemove();

        // Mark data as removed
        dataHolder = null;
    }

// ****************************************
// *    CMP Fields
// ****************************************
   
   /**
    * @ejb:pk-field
    * @ejb:persistent-field
    * 
    */
    public abstract int getSid();

    /**
     * In CMP the primary-key field may be set only during ejbCreate, which is where
     * PollContentBean sets it.
     */
    public abstract void setSid(int p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract long getTaskInstanceId();

    public abstract void setTaskInstanceId(long p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract String getTitle();

    public abstract void setTitle(String p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract String getContent();

    public abstract void setContent(String p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract String getDescription();

    public abstract void setDescription(String p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract Boolean getDefineLater();

    public abstract void setDefineLater(Boolean p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract int getMaxToChoose();

    public abstract void setMaxToChoose(int p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract String getVoteMethod();

    public abstract void setVoteMethod(String p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract boolean getAllowPollNominations();

    public abstract void setAllowPollNominations(boolean p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract int getCompletionStatus();

    public abstract void setCompletionStatus(int p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract Long getOutputContentId();

    public abstract void setOutputContentId(Long p);
   public abstract boolean getProgressiveDisplay();

    public abstract void setProgressiveDisplay(boolean p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract int getNumVoters();

    public abstract void setNumVoters(int p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract int getNumVotersVoted();

    public abstract void setNumVotersVoted(int p);
}
