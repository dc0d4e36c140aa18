package com.renletia.ld.tool.survey;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.tool.survey.entity.SurSurveyVO;
import com.renletia.ld.usermanagement.UserData;

import java.util.List;

/**
 * Survey service used by the web actions, obtained through <code>SurveyManager</code>.
 * Failures are reported as the unchecked SystemException.
 */
public interface ISurveyService
{
	int getSurveyClassSize(long orgId, String username);

	SurSurveyVO retrieveSurvey(long taskinstanceId);

	int countTotalNumberOfUserResponsed(SurSurveyVO survey);

	DisplayTaskData completeSession(long userId, long taskInstanceId);

	UserData getCurrentUserData(String username);

	LearningSession getCurrentLearningSession(long lsessionId);

	void saveUserResponses(List responses, long taskinstanceId, UserData user);
}
