/*
 * Local home that creates SurveyServiceLocal beans; getLocalHome in SurveyServiceUtil finds it
 * under COMP_NAME.
 */
package com.renletia.ld.tool.survey.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SurveyServiceLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/tool/survey/SurveyServiceLocal";

	public static final String JNDI_NAME = "tool/survey/SurveyServiceLocal";

	public SurveyServiceLocal create() throws CreateException;

}
