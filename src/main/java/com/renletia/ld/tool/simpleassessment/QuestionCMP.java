/*
 * Completes the question entity bean by copying its SID, question text, feedback, display order
 * and mark into a fresh QuestionData, and drops that object on reload, passivation or removal. The
 * possibleAnswers relationship is left out of the data object. Lifecycle callbacks defer to
 * BaseEntityBean first, and the container implements the abstract accessors.
 */
package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.tool.simpleassessment.interfaces.QuestionData;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class QuestionCMP extends QuestionBean implements EntityBean
{
    static final long serialVersionUID = -7364666983970966840L;
    /**
     * Rebuilt by every getData call, as the container-supplied setters cannot reset it;
     * ejbLoad, ejbPassivate and ejbRemove also clear it.
     */
    private QuestionData dataHolder;
    
	/**
	 * Get a data object for this QuestionData
	 * @ejb.interface-method
	 * @ejb.transaction
	 *  type="Supports"
	 * @return QuestionData
	 */
    public QuestionData getData() 
    {
        // Display order and mark are Integer and are copied as read, so a null column stays null
        // in the data object.
        try {
            dataHolder = new QuestionData();
            dataHolder.setSid (getSid());
            dataHolder.setQuestion (getQuestion());
            dataHolder.setFeedback (getFeedback());
            dataHolder.setDisplayOrder (getDisplayOrder());
            dataHolder.setMark(getMark());
        } catch (Exception e) {
            // Wrapped as an unchecked EJBException, which the container treats as a system
            // exception, marking any transaction in progress for rollback.
            throw new EJBException(e);
        }
        // Each call returns a new object holding the current field values.
        return dataHolder;
    }

	public void ejbLoad() throws EJBException, java.rmi.RemoteException
	{
		super.ejbLoad();
		// Dropped after each reload so no reference to a data object built from the old row
		// remains.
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
		// Cleared on removal so no snapshot of the deleted question stays reachable from this
		// instance.
		dataHolder = null;
	}

    /**
     * These are the container-implemented accessors that getData reads through; possibleAnswers is
     * not among them.
     */
    public abstract int getSid();

    public abstract void setSid(int id);

    public abstract String getQuestion();

    public abstract void setQuestion(String questionIn);

    public abstract String getFeedback();

    public abstract void setFeedback(String feedback);

    public abstract Integer getDisplayOrder();

    public abstract void setDisplayOrder(Integer intIn);

    public abstract Integer getMark();

    public abstract void setMark(Integer intIn);

}
