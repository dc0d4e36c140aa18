/*
 * Completes the answer entity bean by copying its five persistent fields into an AnswerData
 * snapshot, and drops that snapshot whenever the bean is reloaded, passivated or removed. Every
 * lifecycle callback delegates to BaseEntityBean first. The accessors stay abstract, so the
 * container supplies their storage.
 */
package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.tool.simpleassessment.interfaces.AnswerData;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class AnswerCMP extends AnswerBean
    implements EntityBean
{
    static final long serialVersionUID = -2237888248630243889L;
    /**
     * Rebuilt by every getData call, as the container-supplied setters cannot reset it;
     * ejbLoad, ejbPassivate and ejbRemove also clear it.
     */
    private AnswerData dataHolder;
         
	/**
	 * Get a data object for this answer
	 * @ejb.interface-method 
	 * @return AnswerData
	 */
    public AnswerData getData() 
    {
        // SID, LEARNERQUESTIONSID, ANSWER, CORRECT and DISPLAYORDER are read in turn; the two
        // Integer fields are copied as read, so a null column stays null in the data object.
        try {
            dataHolder = new AnswerData();
            dataHolder.setSid (getSid());
            dataHolder.setLearnerQuestionSid (getLearnerQuestionSid());
            dataHolder.setAnswer (getAnswer());
            dataHolder.setCorrect (getCorrect());
            dataHolder.setDisplayOrder (getDisplayOrder());
        } catch (Exception e) {
            // Any failure, checked or not, leaves as an unchecked EJBException, so callers of
            // getData need no throws clause.
            throw new EJBException(e);
        }
        // Each call returns a new object holding the current field values.
        return dataHolder;
    }

	public void ejbLoad() throws EJBException, java.rmi.RemoteException
	{
		super.ejbLoad();
		// Cleared after the base load so the instance keeps no reference to a snapshot built from
		// the row as it was before the reload.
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
		// A passivated instance can later take on another identity, so it keeps no data object
		// from the previous one.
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
		// Cleared on removal so no snapshot of the deleted row stays reachable from this instance.
		dataHolder = null;
	}

    /**
     * These redeclare AnswerBean's abstract accessors; getData reads through them, and the
     * container implements them.
     */
    public abstract int getSid();

    public abstract void setSid(int id);

    public abstract Integer getLearnerQuestionSid();

    public abstract void setLearnerQuestionSid(Integer learnerquestionsidIn);

    public abstract String getAnswer();

    public abstract void setAnswer(String answerIn);

    public abstract boolean getCorrect();

    public abstract void setCorrect(boolean correctIn);

    public abstract Integer getDisplayOrder();

    public abstract void setDisplayOrder(Integer intIn);

}
