/*
 * Supplies the nomination entity's data copy and lifecycle callbacks for the container. getData
 * copies sid and text into a new PollNominationData, and the callbacks hand on to the base bean,
 * with load, passivate and remove also dropping the held copy. The sid and text accessors stay
 * abstract for the container to implement.
 */
package com.renletia.ld.tool.voterank;

import com.renletia.ld.tool.voterank.interfaces.PollNominationData;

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
public abstract class PollNominationCMP extends PollNominationBean
    implements EntityBean
{
   static final long serialVersionUID = -5325305054520854032L;

    private PollNominationData dataHolder;

    /**
     * A new object is built on each call from the current fields, so edits to it never reach the
     * entity.
     */
    public PollNominationData getData()
    {
        try
        {
            dataHolder = new PollNominationData();

            dataHolder.setSid(getSid());
            dataHolder.setText(getText());
        }
        catch (Exception e)
        {
            // Any failure surfaces as the unchecked EJBException, which the container treats as a
            // system exception.
            throw new EJBException(e);
        }

        return dataHolder;
    }

    public void ejbLoad()
        throws EJBException, RemoteException
    {
        super.ejbLoad();

        // Mark data for reloading
        dataHolder = null;
    }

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

    public void ejbPassivate()
        throws EJBException, RemoteException
    {
        // A passivated instance may later serve another nomination, so it keeps no copy of this
        // one's data.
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

    public abstract void setSid(int p);
   
   /**
    * @ejb:persistent-field
    * 
    */
    public abstract String getText();

    public abstract void setText(String p);
}
