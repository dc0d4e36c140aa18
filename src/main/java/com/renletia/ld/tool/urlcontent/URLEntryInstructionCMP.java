package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.tool.urlcontent.interfaces.URLEntryInstructionData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.RemoveException;

/**
 * Concrete CMP layer over URLEntryInstructionBean, with a cached value-object view of the fields
 * that is reset when the container reloads, passivates or removes the bean.
 */
public abstract class URLEntryInstructionCMP extends URLEntryInstructionBean implements EntityBean {

	private URLEntryInstructionData dataHolder;

	public URLEntryInstructionData getData() {
		try {
			dataHolder = new URLEntryInstructionData(getSid(), getText(), getOrderIndex());
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return dataHolder;
	}

	public void ejbLoad() throws EJBException, RemoteException {
		super.ejbLoad();
		this.dataHolder = null;
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
		this.dataHolder = null;
	}

	public void ejbRemove() throws EJBException, RemoteException, RemoveException {
		super.ejbRemove();
		this.dataHolder = null;
	}
}
