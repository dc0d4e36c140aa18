package com.renletia.ld.tool.qna;

import com.renletia.ld.tool.qna.interfaces.SimpleQuestionData;

import javax.ejb.EJBException;

/**
 *
 * This is the entity container for the SimpleQuestion. CMP
 *
 */
public abstract class SimpleQuestionCMP extends SimpleQuestionBean implements javax.ejb.EntityBean {
	static final long serialVersionUID = -3971441118993592830L;

	/**
	 * Snapshot for getData, rebuilt on every call and reset on load, passivation and removal.
	 */
	private SimpleQuestionData dataHolder;

	public SimpleQuestionCMP() {
	}

	/**
	 * Copies all seven persistent fields. Each call builds a fresh copy so that values set
	 * earlier in the same transaction are reflected.
	 */
	public SimpleQuestionData getData() {
		try {
			dataHolder = new SimpleQuestionData();
			dataHolder.setSid(getSid());
			dataHolder.setSessionId(getSessionId());
			dataHolder.setTitle(getTitle());
			dataHolder.setContent(getContent());
			dataHolder.setContentId(getContentId());
                dataHolder.setShowUser(getShowUser());
                dataHolder.setDefineLater(getDefineLater());
		} catch (Exception e) {
			throw new EJBException (e);
		}
		return dataHolder;
	}

	public void ejbLoad() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbLoad();
		// Reset after reload so getData never serves values from before the refresh.
		dataHolder=null;
	}

	public void ejbStore() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbStore();
	}

	public void ejbActivate() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbPassivate();
		// Cleared because a pooled instance may next represent a different question.
		dataHolder=null;
	}

	public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.EJBException,java.rmi.RemoteException,javax.ejb.RemoveException {
		super.ejbRemove();
		dataHolder=null;
	}
}
