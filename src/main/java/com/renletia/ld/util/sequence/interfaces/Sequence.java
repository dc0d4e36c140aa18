package com.renletia.ld.util.sequence.interfaces;

/**
 * Sequence Remote Interface provides access to EJB business methods.
 */
public interface Sequence extends javax.ejb.EJBObject {

  public int getNextKeyAfterIncrementingBy(int incrementBy) throws java.rmi.RemoteException;

}
