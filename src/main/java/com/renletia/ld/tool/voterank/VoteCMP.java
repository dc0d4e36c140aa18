package com.renletia.ld.tool.voterank;

import com.renletia.ld.tool.voterank.interfaces.VoteData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * =======================================================================
 * THIS BEAN CACHES ITS DATA - IT WILL NOT COPE WITH ANY CHANGES IN      =
 * THE BEAN DATA FROM OTHER CONTEXTS.                                    =
 * =======================================================================
 *
 * The cached copy is dropped on load, passivation and removal.
 */
public abstract class VoteCMP extends VoteBean implements EntityBean {

    static final long serialVersionUID = -6374788220256846373L;

	/**
	 * @see com.renletia.ld.tool.voterank.VoteBean#getData()
	 */
	public VoteData getData() {
		// The copy is rebuilt from the CMP fields on every call, so values set through the
		// setters are reflected.
		try {
			dataHolder = new VoteData();
			dataHolder.setSid(getSid());
			dataHolder.setUserId(getUserId());
			dataHolder.setNomination(getNomination());
			dataHolder.setNormalisedNomination(getNormalisedNomination());
			dataHolder.setVoteValue(getVoteValue());
			dataHolder.setNumVotes(getNumVotes());
			dataHolder.setDataType(getDataType());
		} catch (Exception e) {
			// Any failure while reading the fields is rethrown as EJBException, so callers see
			// no checked exception.
			throw new EJBException(e);
		}
		return dataHolder;
	}

    /**
     * for speed, keep a local copy of all the content in a box.
     */
	private VoteData dataHolder;


	/**
	 * @see javax.ejb.EntityBean#ejbLoad()
	 */
	public void ejbLoad() throws EJBException, RemoteException {
		super.ejbLoad();
		// The container has just refreshed the fields from the store, so the cached copy may be
		// stale and is dropped.
		dataHolder = null;
	}

	/**
	 * @see javax.ejb.EntityBean#ejbStore()
	 */
	public void ejbStore() throws EJBException, RemoteException {
		super.ejbStore();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
		// A passivated instance can be reused for another entity, so its cached copy must not
		// survive.
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx)
				 throws EJBException, RemoteException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException, RemoteException {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoteException, RemoveException {
		super.ejbRemove();
		// A removed entity's data must not be served from the cache if the instance is pooled and
		// reused.
		dataHolder = null;
	}

	public abstract int getSid();
	public abstract void setSid(int sid);

	public abstract long getUserId();
	public abstract void setUserId(long userId);

	public abstract String getNomination();
	public abstract void setNomination(String nomination);

	public abstract String getNormalisedNomination();
	public abstract void setNormalisedNomination(String nominationNormalised);

	public abstract long getVoteValue();
	public abstract void setVoteValue(long value);

	public abstract long getNumVotes();
	public abstract void setNumVotes(long value);

	public abstract char getDataType();
	public abstract void setDataType(char value);

}
