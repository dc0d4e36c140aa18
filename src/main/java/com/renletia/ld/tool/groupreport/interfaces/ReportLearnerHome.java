package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for ReportLearner.
 */
public interface ReportLearnerHome extends BaseEntityHome {
  /**
   * This component-environment name is resolved through java:comp/env; ReportLearnerUtil looks up
   * the remote home under it.
   */
  public static final String COMP_NAME="java:comp/env/ejb/tool/groupreport/ReportLearner";
  /**
   * Global name, without the java:comp/env prefix.
   */
  public static final String JNDI_NAME="ejb/tool/groupreport/ReportLearner";

  /**
   * Creates an instance of ReportLearner.
   */
  public ReportLearner create()
    throws CreateException, RemoteException;

  /**
   * Finds an instance using a key for ReportLearner.
   */
  public ReportLearner findByPrimaryKey(ReportLearnerPK id)
    throws FinderException, RemoteException;

}
