/*
 * Data access for the survey tool over Hibernate: it looks up the single survey attached to a task
 * instance, counts distinct responding users, saves and deletes question-user and user-response
 * records, and on first use turns survey content into a survey row with its questions and
 * candidate answers. Apart from buildSurveyFromContent, each method works on the inherited
 * session, so the caller must initialize it before and finalize it after. Hibernate failures are
 * mostly logged and converted to DataAccessException by the translater, but saveSurvey and
 * updateSurvey let HibernateException through.
 */
package com.renletia.ld.tool.survey;

import com.renletia.ld.content.SurveyCandidateAnswers;
import com.renletia.ld.content.SurveyContent;
import com.renletia.ld.content.SurveyQuestionEntry;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.survey.entity.SurCandidateAnswerVO;
import com.renletia.ld.tool.survey.entity.SurQuestionUsersVO;
import com.renletia.ld.tool.survey.entity.SurQuestionVO;
import com.renletia.ld.tool.survey.entity.SurSurveyVO;
import com.renletia.ld.tool.survey.entity.SurUserResponseVO;
import com.renletia.ld.util.exception.DataAccessException;
import com.renletia.ld.util.exception.HibernateExceptionTranslater;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;
import net.sf.hibernate.Transaction;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class SurveyDAO extends BaseDAO
{
	private static Logger log = Logger.getLogger(SurveyDAO.class);
	
	private HibernateExceptionTranslater translater = new HibernateExceptionTranslater();
	
	/**
	 * Matches on the task instance id; uniqueResult gives null when no survey exists, and more
	 * than one matching survey makes the call fail.
	 */
	private static final String LOAD_SURVEY_BY_TASKINSTANCE = "from SurSurveyVO s "
		+ "where s.taskinstanceId = :taskInstance";

	//	for counting number of users already responsed
	private static final String COUNT_USER_RESPONSED = "select distinct u.userId " +
		"from SurQuestionUsersVO u " +
		"left join fetch u.question as ques " +
		"where ques.survey = :survey " +
		"group by u.userId";
	
	public SurveyDAO(){}
	
	public SurveyDAO(PersistenceSession sess)
	{
		super(sess);
	}
	
	public SurSurveyVO getSurveyByTaskInstance(long taskInstance) throws DataAccessException
	{
		try
		{
			// Relies on the inherited session having been initialized by the caller;
			// buildSurveyFromContent calls this inside the session it opened itself.
			return (SurSurveyVO) sess.persistece().createQuery(LOAD_SURVEY_BY_TASKINSTANCE)
					.setLong("taskInstance",taskInstance)
					.uniqueResult();
		}
		catch(HibernateException e)
		{
			log.error("Unable to load survey using task instance ["+taskInstance +"]:"+e.getMessage());
			throw translater.translate("Get Survey by task instance",
					LOAD_SURVEY_BY_TASKINSTANCE,e);
		}
	}
	
	public SurQuestionVO getQuestion(long questionId)
	{
		return (SurQuestionVO) super.find(SurQuestionVO.class,questionId);
	}
	
	public int countUserResponsed(SurSurveyVO survey) throws DataAccessException
	{
		try
		{
			// The count is the size of the loaded id list, not a SQL count, so every distinct user
			// id is fetched; a survey with no responses gives 0.
			return (sess.persistece().createQuery(COUNT_USER_RESPONSED)
					.setEntity("survey",survey)
					.list()).size();
		}
		catch(HibernateException e)
		{
			log.error("Unable to count number of user responsed:"+e.getMessage());
			throw translater.translate("count number of user responsed",COUNT_USER_RESPONSED,e);
		}
	}
	
	public void buildSurveyFromContent(TaskInstanceData taskInstance,SurveyContent sContent)
			throws DataAccessException
	{
		// Opens a non-long session just for this build; it pairs with finalizeSession(false) in
		// the finally block, which runs on every path.
		this.initializePersistenceSession(false);
		Transaction tx = sess.startTransaction();
		
		try
		{
			SurSurveyVO survey = getSurveyByTaskInstance(taskInstance.getSid());
			
			// An existing survey for the task instance is left untouched, so calling this twice
			// for the same instance inserts nothing the second time.
			if(survey != null)
			{
				log.info("Existing survey is found: "+survey.toString());
			}
			else
			{
				survey = new SurSurveyVO(new TreeSet());
				
				// Copies each same-named property from the content onto the new survey; the
				// instruction, task instance id and start date are then set explicitly.
				BeanUtils.copyProperties(survey,sContent);
				
				//	instruction
				survey.setInstruction(sContent.getBody());
				
				survey.setTaskinstanceId(taskInstance.getSid());
				survey.setStartDate(new Date(System.currentTimeMillis()));
				
				//		persist the survey
				saveSurvey(survey);

				// Flushes the survey insert before persistSurveyData builds questions against it.
				sess.flush();
				
				persistSurveyData(sContent,sess,survey);
			}
				
			// Reached only after the survey and all its questions and answers were flushed; a
			// HibernateException skips the commit and is rethrown translated.
			tx.commit();
		}
		catch(IllegalAccessException e)
		{
			log.error("");
		}
		catch(InvocationTargetException e)
		{
			log.error("");
		}
		catch(HibernateException e)
		{
			log.error("Unable to persist survey datausing survey content value object:"+e.getMessage());
			throw translater.translate("Build survey data from survey content","Inserting survey",e);
		}
		finally
		{
			finalizeSession(false);
		}
	}

	/**
	 * Save survey data into survey tool table.
	 * @param survey data at vo format
	 * @throws HibernateException error
	 */
	public void saveSurvey(SurSurveyVO survey) throws HibernateException
	{
		save(survey);
	}

	/**
	 * Update survey data at tool table.
	 * @param survey vo format
	 * @throws HibernateException error
	 */
	public void updateSurvey(SurSurveyVO survey) throws HibernateException
	{
		update(survey);
	}

	/**
	 * Save question user data at tool table.
	 * @param qUser vo format
	 * @throws DataAccessException error
	 */
	public void saveQuestionUser(SurQuestionUsersVO qUser) throws DataAccessException
	{
		try
		{
			// Saves within the caller's session and transaction; nothing is flushed or committed
			// here.
			save(qUser);
		}
		catch(HibernateException e)
		{
			log.error("Unable to persist Question user data ["+qUser.toString()+"]"+e.getMessage());
			throw translater.translate("Persist Question user data","Inserting SurQuestionUsersVO",e);
		}
	}
	
	public void updateQuestionUser(SurQuestionUsersVO qUser) throws DataAccessException
	{
		try
		{
			update(qUser);
		}
		catch(JDBCException e)
		{
			throw new DataAccessException("Error in updateQuestionUser",e);
		}
	}

	/**
	 * Save user response in the local table.
	 * @param response user response vo format
	 * @throws DataAccessException error
	 */
	public void saveUserResponse(SurUserResponseVO response) throws DataAccessException
	{
		try
		{
			save(response);
		}
		catch(HibernateException e)
		{
			log.error("Unable to persist user response data ["+response.toString()+"]"+e.getMessage());
			throw translater.translate("Persist user response data","Inserting SurUserResponseVO",e);
		}
	}
	
	/**
	 * Delete user response from the local table.
	 * @param res user response vo format
	 * @throws DataAccessException error
	 */
	public void removeUserResponse(SurUserResponseVO res) throws DataAccessException
	{
		try
		{
			sess.persistece().delete(res);
		}
		catch(HibernateException e)
		{
			throw translater.translate("Delete user response data","Deleting SurUserResponseVO",e);
		}
	}
	
	/**
	 * Delete question user from the local table.
	 * @param qUser question user vo format
	 * @throws DataAccessException error
	 */
	public void removeQuestionUser(SurQuestionUsersVO qUser) throws DataAccessException
	{
		try
		{
			sess.persistece().delete(qUser);
		}
		catch(HibernateException e)
		{
			throw translater.translate("Delete question user","Deleting SurQuestionUsersVO",e);
		}
	}
	
	/**	
	 * Insert data from SurveyContent beans into respective table
	 * @param sContent
	 */
	private void persistSurveyData(SurveyContent sContent,PersistenceSession sess,SurSurveyVO survey)
			throws IllegalAccessException, InvocationTargetException
	{
		// Questions are taken in the content's sorted order, and each question's candidate answers
		// likewise in sorted order.
		Iterator qIter = sContent.getSortedQuestions().iterator();
		while(qIter.hasNext())
		{
			SurveyQuestionEntry qEntry = (SurveyQuestionEntry) qIter.next();
			SurQuestionVO question = new SurQuestionVO(survey,new TreeSet(),new TreeSet());
			BeanUtils.copyProperties(question,qEntry);
			//	boolean flags are stored as integers
			question.setIsOptional(qEntry.getIsOptional() ? 1 : 0);
			question.setIsTextboxEnabled(qEntry.getIsTextBoxEnabled() ? 1 : 0);

			// The question gets no save call of its own; it is only added to the survey's question
			// set before the flush.
			survey.getSurQuestions().add(question);
			// Flushing after each question writes pending changes before that question's answers
			// are attached.
			sess.flush();

			Iterator aIter = qEntry.getSortedAnswers().iterator();
			while(aIter.hasNext())
			{
				SurveyCandidateAnswers aEntry = (SurveyCandidateAnswers) aIter.next();
				SurCandidateAnswerVO cAnswer = new SurCandidateAnswerVO();
				BeanUtils.copyProperties(cAnswer,aEntry);
				
				// Both sides of the link are set: the answer joins the question's set and points
				// back to the question, followed by one flush per answer.
				question.getSurCandidateAnswers().add(cAnswer);
				cAnswer.setSurveyQuestion(question);
				
				sess.flush();
			}
		}		
	}
}
