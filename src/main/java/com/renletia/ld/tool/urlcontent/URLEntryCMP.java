package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.tool.urlcontent.interfaces.URLEntryData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.RemoveException;

/**
 * Concrete CMP layer over URLEntryBean. It adds a cached value-object view of the fields and
 * resets that cache at the container callbacks that reload, passivate or remove the bean.
 */
public abstract class URLEntryCMP extends URLEntryBean implements EntityBean {

	/**
	 * Cache for getData; null means not built yet.
	 */
	private URLEntryData dataHolder;

	/**
	 * Copies the persistent fields; the instructions collection is not included.
	 */
	public URLEntryData getData() {
		try {
			dataHolder = new URLEntryData(getSid(), getTaskInstanceId(), getTitle(), getURL(),
					getOrderIndex(), getMaxOrderIndex(), getContributerUserId(),
					getContributerUsername(), getShowButtons(), getPreferDownload());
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
