/*
 * Remote home that creates SurveyService beans. SurveyServiceUtil looks it up under COMP_NAME by
 * default, or under JNDI_NAME when given an environment.
 */
package com.renletia.ld.tool.survey.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface SurveyServiceHome extends BaseSessionHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/tool/survey/SurveyService";

	public static final String JNDI_NAME = "ejb/tool/survey/SurveyService";

    public SurveyService create() throws CreateException, RemoteException;

}
