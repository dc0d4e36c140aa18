package com.renletia.ld.tool.qna;

import com.renletia.ld.tool.qna.interfaces.SimpleAnswerData;

import javax.ejb.EJBException;

/**
 *
 * This is the entity container for the SimpleAnswer. CMP
 * It will bundle the information contained by a answer and provide an exit
 * back into the container.
 *
 */
public abstract class SimpleAnswerCMP extends SimpleAnswerBean implements javax.ejb.EntityBean {

	static final long serialVersionUID = -9089436308627882052L;

	/**
	 * Snapshot for getData, rebuilt on every call. Cleared whenever the container reloads,
	 * passivates or removes the entity.
	 */
	private SimpleAnswerData dataHolder;

	public SimpleAnswerCMP() {
	}

	/**
	 * Copies id, content and user id into a new data object on each call.
	 */
	public SimpleAnswerData getData() {
		try {
			dataHolder = new SimpleAnswerData();
			dataHolder.setSid(getSid());
			dataHolder.setContent(getContent());
			dataHolder.setUserId(getUserId());
		} catch (Exception e) {
			throw new EJBException (e);
		}
		return dataHolder;
	}

	public void ejbLoad() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbLoad();
		// Drop the snapshot so the next getData reflects freshly loaded state.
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
		// A passivated instance may be reused for another entity, so its snapshot must not
		// survive.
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
