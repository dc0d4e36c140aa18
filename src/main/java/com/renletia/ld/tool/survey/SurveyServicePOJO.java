package com.renletia.ld.tool.survey;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.dao.LearningSessionDAO;
import com.renletia.ld.controller.dao.LearningSessionNotFoundException;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.survey.entity.SurCandidateAnswerVO;
import com.renletia.ld.tool.survey.entity.SurQuestionUsersVO;
import com.renletia.ld.tool.survey.entity.SurQuestionVO;
import com.renletia.ld.tool.survey.entity.SurSurveyVO;
import com.renletia.ld.tool.survey.entity.SurUserResponseVO;
import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.util.exception.DataAccessException;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.apache.log4j.Logger;

/**
 * Plain java object as the delegate for session bean.
 */
public class SurveyServicePOJO implements ISurveyService
{
	private SurveyDAO surveyDAO;
	
	private LearningSessionDAO lsDAO;
	
	/**
	 * True only when built around an existing request Session. Both DAOs then initialize and
	 * finalize in long-session mode, so the request's session is shared across calls.
	 */
	private boolean isLongSession = false;
	
	private static Logger log = Logger.getLogger(SurveyServicePOJO.class);
	
	/**	indication of a candidate answer is not showing on the page view style*/
	private static final int NOT_SHOWN_CANDIDATE_ANSWER_ORDER = -1;
	
	public SurveyServicePOJO()
	{
		surveyDAO = new SurveyDAO();
		lsDAO = new LearningSessionDAO();
	}
	
	/**
	 * Both DAOs wrap the same Hibernate session, each in its own PersistenceSession.
	 */
	public SurveyServicePOJO(Session sess)
	{
		surveyDAO =  new SurveyDAO(new PersistenceSession(sess));
		lsDAO = new LearningSessionDAO(new PersistenceSession(sess));
		isLongSession = true;
	}
	
	/**
	 * Size of the organisation's user list as returned for this user. A null organisation is
	 * reported as a SystemException.
	 */
	public int getSurveyClassSize(long orgId, String username)
	{
		try
		{
			long userId = UserServiceDelegate.findUserId(username);
			OrganisationCompleteData orgData = UserServiceDelegate.findOrganisation(orgId,userId);
	
			if(orgData == null)
				throw new SystemException("Fail to get organization information" +
						"that is running current survey");
	
			return orgData.getUsers().size();
		}
		catch(UserManagementException e)
		{
			throw new SystemException("Fail to get organization information" +
					"that is running current survey",e);
		}
		catch(UserNotFoundException e)
		{
			throw new SystemException("Fail to get user id information" +
					"in getSurveyClassSize",e);
		}
	}
	
	/**
     * Checks if there is a survey to load and returns it if it exists, otherwise returns null.
     * 
     * @throws SystemException
     */
	public SurSurveyVO retrieveSurvey(long taskinstanceId)
	{
		try
		{
			// Every DAO call is paired with finalizeSession in the finally block, whether it
			// succeeds or fails.
			surveyDAO.initializePersistenceSession(isLongSession);
			return surveyDAO.getSurveyByTaskInstance(taskinstanceId);
		}
		catch(DataAccessException e)
		{
			throw new SystemException("Exception occured when lams is loading survey: "+e.getMessage(),e);
		}
		finally
		{
			surveyDAO.finalizeSession(isLongSession);
		}
	}
	
	/**
	 * 
	 * @param survey
	 * @return number of user who has responsed to survey
	 */
	public int countTotalNumberOfUserResponsed(SurSurveyVO survey)
	{
		try
		{
			surveyDAO.initializePersistenceSession(isLongSession);
			return surveyDAO.countUserResponsed(survey);
		}
		catch(DataAccessException e)
		{
			throw new SystemException("Exception occured when lams is counting total number of user responsed: "+e.getMessage(),e);
		}
		finally
		{
			surveyDAO.finalizeSession(isLongSession);
		}
	}
	
	/**
	 * Moves the user on to the next task and returns the controller's result unchanged.
	 */
	public DisplayTaskData completeSession(long userId, long taskInstanceId)
	{
		DisplayTaskData displayTaskData = null;

		try
		{
			displayTaskData = LearnerServiceDelegate.moveToNextTask(taskInstanceId, userId);
		}
		catch (TaskInstanceNotFoundException e)
		{
			throw new SystemException("Exception occured in completeSession of" +
					"survey tool. TaskInstanceNotFoundException is reported by controller: " + e.getMessage(), e);
		}
		catch (ControllerException e)
		{
			throw new SystemException("Exception occured in completeSession of" +
					"survey tool. ControllerException is reported by controller: " + e.getMessage(), e);
		}
		return displayTaskData;
	}
	
	/**
	 * Returns current user data by retriving it from User Management system.
	 * @param username
	 * @return user data
	 */
	public UserData getCurrentUserData(String username)
	{
		try {
			return UserServiceDelegate.findCompleteUser(username);
		} catch (UserNotFoundException e) {
			throw new SystemException("Unable to find current user information " +
					"Root Cause: ["+e.getMessage()+"]",e);
		}
	}
	
	/**
	 * Returns current learning session
	 * @param lsessionId
	 * @return learning session
	 */
	public LearningSession getCurrentLearningSession(long lsessionId)
	{
		try
		{
			lsDAO.initializePersistenceSession(isLongSession);
			return lsDAO.find(lsessionId);
		}
		catch(DataAccessException e)
		{
			throw new SystemException("Exception occured when lams is loading learning session:"+e.getMessage(),e);
		}
		catch(LearningSessionNotFoundException e)
		{
			throw new SystemException("Fail to find learning session in the database: "+e.getMessage(),e);
		}
		finally
		{
			lsDAO.finalizeSession(isLongSession);
		}
	}
	
	/**
	 * Saves user responses for current user.
	 * @param responses
	 * @param taskinstanceId
	 * @param user
	 */
	public void saveUserResponses(List responses,long taskinstanceId,UserData user)
	{
		// The user id is resolved before the session opens. A UserNotFoundException therefore
		// leaves no transaction to roll back.
		Transaction tx = null;
		try
		{
			//	look up the user id from the login name
			long userId = UserServiceDelegate.findUserId(user.getLogin());
			
			surveyDAO.initializePersistenceSession(isLongSession);
			tx = surveyDAO.startTransaction();
			
			// Precondition: a survey must exist for taskinstanceId.
			SurSurveyVO survey = surveyDAO.getSurveyByTaskInstance(taskinstanceId);
			Iterator i = survey.getSurQuestions().iterator();
			// All questions are handled in one transaction. A DataAccessException on any question
			// rolls back the whole submission.
			while(i.hasNext())
			{
				SurQuestionVO q = (SurQuestionVO) i.next();
				// Removal runs first and drops this user's record for every question the
				// submission leaves unanswered.
				removeQuestionUser(q, userId, responses);
				SurQuestionUsersVO qUser = null;
				
				Iterator j = q.getQuestionUsers().iterator();
				while(j.hasNext())
				{
					SurQuestionUsersVO curUser = (SurQuestionUsersVO) j.next();
					// Records are matched by numeric user id. If several match, the last one
					// iterated is used.
					if(curUser.getUserId() == userId)
						qUser = curUser;
				}
				// A new record is built in memory for a user answering this question for the first
				// time.
				if(qUser == null)
					qUser = new SurQuestionUsersVO(q,user.getLogin(),userId);
				
				updateUserResponses(responses,q,qUser);
			}//while questions iterator
			surveyDAO.commitTransaction(tx);

		}
		catch(DataAccessException e)
		{
			surveyDAO.rollbackTransaction(tx);
			throw new SystemException("Exception occured" +
					" when lams is saving user responses: "+e.getMessage(),e);
		}
		catch(UserNotFoundException e)
		{
			throw new SystemException("UserNotFoundException occured" +
					" in saveUserResponses of survey tool",e);
		}
		finally
		{
			surveyDAO.finalizeSession(isLongSession);
		}
	}
	
	/**
	 * Removes the question user records of a user for a question. Used when a user gives a response to a question, and then withdraws the response to the question 
	 * @param q
	 * @param userId
	 * @param responses
	 */
	private void removeQuestionUser(SurQuestionVO q,long userId, List responses)
		throws DataAccessException
	{
		// No response to this question is submitted: if a user record for this question exists,
		// the user has responded before and has now withdrawn the response, so remove it.
		if (!q.isResponsesForQuestion(responses))
		{
			Iterator i = q.getQuestionUsers().iterator();
			while(i.hasNext())
			{
				SurQuestionUsersVO qUser = (SurQuestionUsersVO) i.next();
				
				// Every record of this user for the question is deleted, not only the first.
				if (qUser.getUserId() == userId )
					surveyDAO.removeQuestionUser(qUser);
			}
			// Sends the deletes to the database within the open transaction.
			surveyDAO.flush();
		}
	}
	
	/**
	 * Saves all responses for each question.
	 * @param responses all user responses
	 * @param q current question
	 * @param qUser question user data
	 */
	private void updateUserResponses(List responses, SurQuestionVO q, SurQuestionUsersVO qUser)
		throws DataAccessException
	{
		//	match the current question and response, attach them to the question user
		qUser.getResponses().clear();
		// The user's earlier responses were cleared above, so the set ends up holding only this
		// submission's responses for q.
		Iterator i = responses.iterator();
		while(i.hasNext())
		{
			SurUserResponseVO res = (SurUserResponseVO) i.next();
			// Questions are compared by id, so incoming responses may carry their own question
			// objects.
			if(res.getSurveyQuestion().getQuestionId().equals(q.getQuestionId()))
			{
				// Replaced with the loaded question so the saved response refers to the persistent
				// instance.
				res.setSurveyQuestion(q);
				res.setQuestionUser(qUser);
				
				Iterator j = q.getSurCandidateAnswers().iterator();
				while(j.hasNext())
				{
					SurCandidateAnswerVO cAnswer = (SurCandidateAnswerVO) j.next();
					// The answer text is checked against every candidate answer. If two entries
					// are equal, the response is saved once per match and the last match stays as
					// its candidate answer.
					if(cAnswer.getAnswerEntry().equals(res.getAnswer()))
					{
						res.setCandidateAnswer(cAnswer);
						
						//add to the candidate answers
						cAnswer.getResponses().add(res);
						//	save the response
						surveyDAO.saveUserResponse(res);						
					}
				}

				/**
				 * No answer record found as there is no same candidate answer in the
				 * answer's collection; a hidden candidate answer is created for it.
				 */
				if(res.getCandidateAnswer() == null)
				{
					TreeSet resSet = new TreeSet();
					resSet.add(res);
					// Each unmatched answer gets its own hidden candidate answer with order -1.
					// Two identical free-text answers therefore create two hidden entries.
					res.setCandidateAnswer(new SurCandidateAnswerVO(res.getAnswer(),NOT_SHOWN_CANDIDATE_ANSWER_ORDER,q,resSet));
					//	dummy save the response
					surveyDAO.saveUserResponse(res);
				}
				// Added whether the answer matched a listed candidate or a hidden one.
				qUser.getResponses().add(res);
			}//if equal
		}//while
	}
}
