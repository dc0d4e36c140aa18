package com.renletia.ld.tool.qna.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
* Remote home interface of the QNAService session bean.
*/
public interface QNAServiceHome extends BaseSessionHome {

  /** JNDI name of the home interface. */
  String JNDI_NAME = "ejb/tool/qna/QNAService";

  /** Component environment name of the home interface. */
  String COMP_NAME = "java:comp/env/" + JNDI_NAME;

  public QNAService create()
    throws CreateException, RemoteException;

}
