package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

/**
 * Remote interface for ReportLearner.
 */
public interface ReportLearner extends BaseEntity {
  /**
   * Returns the data object associated to this entity
   */
  public ReportLearnerData getData() throws RemoteException;

  /**
   * Returns the sid field.
   */
  public int getSid() throws RemoteException;

  /**
   * Returns the taskInstanceId field.
   */
  public long getTaskInstanceId() throws RemoteException;

  /**
   * Returns the userId field.
   */
  public long getUserId() throws RemoteException;

  /**
   * Returns the username field.
   */
  public String getUsername() throws RemoteException;

  /**
   * Returns the firstName field.
   */
  public String getFirstName() throws RemoteException;

  /**
   * Returns the lastName field.
   */
  public String getLastName() throws RemoteException;

  /**
   * Returns the scribe field.
   */
  public boolean getScribe() throws RemoteException;

  /**
   * Returns the agreed field.
   */
  public int getAgreed() throws RemoteException;

  /**
   * Set the taskInstanceId field
   * @param taskInstanceId New value for taskInstanceId.
   */
  public void setTaskInstanceId(long taskInstanceId) throws RemoteException;

  /**
   * Set the userId field
   * @param userId New value for userId.
   */
  public void setUserId(long userId) throws RemoteException;

  /**
   * Set the username field
   * @param username New value for username.
   */
  public void setUsername(String username) throws RemoteException;

  /**
   * Set the firstName field
   * @param firstName New value for firstName.
   */
  public void setFirstName(String firstName) throws RemoteException;

  /**
   * Set the lastName field
   * @param lastName New value for lastName.
   */
  public void setLastName(String lastName) throws RemoteException;

  /**
   * Set the scribe field
   * @param scribe New value for scribe.
   */
  public void setScribe(boolean scribe) throws RemoteException;

  /**
   * Set the agreed field
   * @param agreed New value for agreed.
   */
  public void setAgreed(int agreed) throws RemoteException;

}
