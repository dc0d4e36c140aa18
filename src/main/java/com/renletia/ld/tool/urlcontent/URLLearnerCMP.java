package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.tool.urlcontent.interfaces.URLLearnerData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.RemoveException;

/**
 * Concrete CMP layer over URLLearnerBean, with a cached value-object view of the fields that is
 * reset when the container reloads, passivates or removes the bean.
 */
public abstract class URLLearnerCMP extends URLLearnerBean implements EntityBean {

	private URLLearnerData dataHolder;

	public URLLearnerData getData() {
		try {
			dataHolder = new URLLearnerData(getSid(), getUserId(), getUrlEntrySids());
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
