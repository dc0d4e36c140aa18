/*
 * Abstract container-managed entity layer of the Sequence bean: the container implements the index
 * and name accessors, and getData copies them into a SequenceData value object. The lifecycle
 * callbacks delegate to SequenceBean first and then discard the held SequenceData after load,
 * passivation and removal.
 */
package com.renletia.ld.util.sequence;

import com.renletia.ld.util.sequence.interfaces.SequenceData;

/**
 * CMP layer of the Sequence entity bean; caches its data object.
 */
public abstract class SequenceCMP extends SequenceBean
    implements javax.ejb.EntityBean {
    
  static final long serialVersionUID = 5101491105742340430L;

    private SequenceData dataHolder;

    public SequenceCMP() {
        super();
    }

    public abstract int getIndex();
    public abstract void setIndex( int pIndex );
    public abstract String getName();
    public abstract void setName( String pIdName );

	/**
	 * Rebuilt on every call, so values set by setIndex and setName are reflected.
	 */
	public SequenceData getData() {
        try {
            // Each call builds a new holder, so a SequenceData returned earlier is not changed by
            // later calls or later field updates.
            dataHolder = new SequenceData();
            dataHolder.setIndex(getIndex());
            dataHolder.setName(getName());
        } catch( Exception e ) {
            // A failure while reading the persistent fields becomes an EJBException, which is
            // unchecked.
            throw new javax.ejb.EJBException(e);
        }
		return dataHolder;
	}
    
    // Lifecycle methods *****************************************************************

	public void ejbLoad() throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.ejbLoad();
        // Cleared after the superclass load, so no holder from before the reload survives.
        dataHolder = null;
	}

	public void ejbStore() throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.ejbStore();
	}

    public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.ejbPassivate();
        // The passivated instance keeps no holder belonging to the entity it served.
        dataHolder = null;
    }

    public void setEntityContext(javax.ejb.EntityContext pContext) throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.setEntityContext(pContext);
    }

    public void unsetEntityContext() throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException, javax.ejb.RemoveException {
        super.ejbRemove();
        // Removal also drops the holder.
        dataHolder = null;
    }

}
