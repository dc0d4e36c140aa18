/*
 * Completes the learner attempt entity bean by copying its seven persistent fields into a
 * LearnerAttemptData, and discards that object when the bean is reloaded, passivated or removed.
 * Unlike the answer and question beans here, it keeps the data object between getData calls and
 * refills it in place. The answers relationship declared in LearnerAttemptBean is not copied, so
 * answers must be read through the relationship itself.
 */
package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttemptData;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class LearnerAttemptCMP extends LearnerAttemptBean  implements EntityBean
{
    static final long serialVersionUID = -4205259439773284980L;
    /**
     * Successive getData calls share this object until a lifecycle callback nulls it, so a caller
     * keeping an earlier result sees its fields overwritten by the next call.
     */
    private LearnerAttemptData dataHolder;
    
	/**
	 * Get a data object for this LearnerAttempt
	 * @ejb.interface-method 
	 * @return LearnerAttemptData
	 */
    public LearnerAttemptData getData() 
    {
        try {
            // A new object is created only on first use after construction, load, passivation or
            // removal; otherwise the existing one is reused and each field below is overwritten.
            if (dataHolder == null)
                dataHolder = new LearnerAttemptData();
            dataHolder.setSid (getSid());
            dataHolder.setUserId (getUserId());
            dataHolder.setUsername (getUsername());
            dataHolder.setMark (getMark());
            dataHolder.setAttemptCount (getAttemptCount());
            dataHolder.setIsBestAttempt (getIsBestAttempt());
            dataHolder.setSubmittedDate (getSubmittedDate());
        } catch (Exception e) {
            // Getter failures of any kind leave as an unchecked EJBException, so callers of
            // getData need no throws clause.
            throw new EJBException(e);
        }
        return dataHolder;
    }

	public void ejbLoad() throws EJBException, java.rmi.RemoteException
	{
		super.ejbLoad();
		// Clearing after load makes the next getData start a new object instead of refilling one a
		// caller may still hold from before the reload.
		dataHolder = null;
	}

	public void ejbStore() throws EJBException, java.rmi.RemoteException
	{
		super.ejbStore();
	}

	public void ejbActivate() throws EJBException, java.rmi.RemoteException
	{
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, java.rmi.RemoteException
	{
		super.ejbPassivate();
		// Nulling it keeps a data object handed out for one attempt from being refilled with
		// another attempt's fields once the instance is reused.
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx)
			throws EJBException, java.rmi.RemoteException
	{
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException, java.rmi.RemoteException
	{
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, java.rmi.RemoteException, RemoveException
	{
		super.ejbRemove();
		// Cleared on removal so nothing from the deleted row is refilled later.
		dataHolder = null;
	}

    /**
     * These are the container-implemented accessors that getData reads through.
     */
    public abstract int getSid();

    public abstract void setSid(int id);

    public abstract long getUserId();

    public abstract void setUserId(long useridIn);

    public abstract String getUsername();

    public abstract void setUsername(String usernameIn);

    public abstract Integer getMark();

    public abstract void setMark(Integer markIn);

    public abstract int getAttemptCount();

    public abstract void setAttemptCount(int integerIn);

    public abstract boolean getIsBestAttempt();

    public abstract void setIsBestAttempt(boolean boolIn);

    public abstract Date getSubmittedDate();

    public abstract void setSubmittedDate(Date timestampIn);

}
