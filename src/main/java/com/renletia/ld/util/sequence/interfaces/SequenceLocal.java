package com.renletia.ld.util.sequence.interfaces;

/**
 * SequenceLocal Local Interface provides access to EJB business methods.
 */
public interface SequenceLocal extends javax.ejb.EJBLocalObject {

	/**
	 * Local view of Sequence.getNextKeyAfterIncrementingBy, without RemoteException.
	 */
	public int getNextKeyAfterIncrementingBy(int incrementBy);

}
