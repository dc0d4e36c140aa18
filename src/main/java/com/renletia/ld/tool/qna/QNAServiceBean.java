/*
 * Session facade for a question-and-answer tool, built on SimpleQuestion and SimpleAnswer local
 * entities that are reached through their homes. createSession builds a question keyed by the task
 * instance sid, can overwrite its title, body and flags from stored content, and then registers a
 * staff monitoring URL. Learners read their own answers with getAnswer and post with setAnswer,
 * which also pushes the answer body to the repository content id held on the question. Staff read
 * all answers via getAllAnswers and can add or edit questions. Naming, finder and create failures
 * are wrapped in EJBException, while a missing session is reported as QNAException.
 */
package com.renletia.ld.tool.qna;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.interfaces.ContentRepositoryLocal;
import com.renletia.ld.content.interfaces.ContentRepositoryUtil;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.tool.StaffMonitorNotifier;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.qna.dto.QNADTOFactory;
import com.renletia.ld.tool.qna.dto.QuestionAnswerData;
import com.renletia.ld.tool.qna.interfaces.SimpleAnswerLocal;
import com.renletia.ld.tool.qna.interfaces.SimpleAnswerUtil;
import com.renletia.ld.tool.qna.interfaces.SimpleQuestionData;
import com.renletia.ld.tool.qna.interfaces.SimpleQuestionLocal;
import com.renletia.ld.tool.qna.interfaces.SimpleQuestionPK;
import com.renletia.ld.tool.qna.interfaces.SimpleQuestionUtil;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.exception.SystemException;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;

import org.apache.log4j.Logger;

/**
 *
 * This is the interface model (facade) for the QnA Tool.
 *
 * It utilizes the following interfaces:
 * SimpleQuestionLocal and SimpleAnswerLocal
 *
 */

public abstract class QNAServiceBean extends BaseSessionBean {

    /**
     * Logger is keyed by this class.
     */
    private static Logger log =
		Logger.getLogger(QNAServiceBean.class);

	public QNAServiceBean () {
		super();
	}

	public void createSession(
		AbstractTaskVO task,
		TaskInstanceData taskInstance,
		GroupData group,
		String destination,
		Long inputContentId,
		Long outputContentId) throws ToolException, SystemException {
		try {
			SimpleTaskVO simpleTask = (SimpleTaskVO)task;
			// The outputContentId is stored on the question; every later answer is written to that
			// repository id by sendContent.
			createSession(simpleTask, taskInstance, outputContentId);	// question ContentId
			// Without input content the question keeps only the task title; with it, setContent
			// replaces the title, body, showUser and defineLater.
			if (inputContentId != null) {
				Content content = ContentServiceDelegate.getContent(inputContentId);
				// The finder takes an int, so the long sid is narrowed here; only its low 32 bits
				// reach the lookup.
				setContent((int)taskInstance.getSid(), content);
			}
			// Runs last so the monitoring URL is registered only after the question exists; an
			// EJBException from it lands in the generic catch below.
			notifyVotesReceived(taskInstance.getSid(), simpleTask.getTitle());
		} catch (ControllerException ex) {
			// Marking rollback discards the question created above, so a failed setup leaves no
			// half-built session.
			getSessionContext().setRollbackOnly();
			throw new ToolException(ex);
		} catch (Exception w) {
			// This also catches the runtime EJBExceptions thrown by the private helpers, so every
			// helper failure rolls back and surfaces as SystemException.
			getSessionContext().setRollbackOnly();

			w.printStackTrace();
			throw new com.renletia.ld.util.exception.SystemException(w);
		}
	}

	/**
	 *
	 * @param task The VO
	 * @param instance The learner instance
	 * @param outputContentId The content id stored on the question
	 */
	private void createSession(SimpleTaskVO task, TaskInstanceData instance, Long outputContentId) {
		try {
			log.debug("createSession");
			// create(title) gets a fresh sid from nextId in ejbCreate; the session id and content
			// id are CMP fields set afterwards in the same transaction.
			SimpleQuestionLocal question = SimpleQuestionUtil.getLocalHome().create(task.getTitle());
			question.setSessionId(instance.getSid());
			question.setContentId(outputContentId);
			log.debug("session created with session id '"+question.getSessionId()+"'");
	    } catch (javax.naming.NamingException ex) {
	        throw new EJBException(ex);
	    } catch (javax.ejb.CreateException ex) {
	        throw new EJBException(ex);
	    }
	}

	public DisplayTaskData completeSession(long userId, int sessionId) throws QNAException  {
	    // The learner advances only if the session has a question; controller and lookup errors
	    // become EJBException, while SystemException is rethrown unchanged.
	    try {
			DisplayTaskData displayTaskData = null;
			Collection entries = SimpleQuestionUtil.getLocalHome().findBySessionId(sessionId);
			SimpleQuestionLocal entry = (SimpleQuestionLocal)EJBUtil.findSingle(entries);
			if (entry == null) {
				throw new QNAException("no such session found");
			} else {
				displayTaskData = LearnerServiceDelegate.moveToNextTask(sessionId, userId);
			}
			return displayTaskData;
	    } catch (javax.naming.NamingException ex) {
	        throw new EJBException(ex);
	    } catch (javax.ejb.FinderException ex) {
	        throw new EJBException(ex);
	    } catch (TaskInstanceNotFoundException e) {
	        throw new EJBException(e);
	    } catch (ControllerException e) {
	        throw new EJBException(e);
	    } catch (SystemException e) {
	        throw e;
		}
	}

	public void deleteSession(TaskInstance taskInstance, Long contentId, Long contentId2) throws com.renletia.ld.tool.ToolException,com.renletia.ld.util.exception.SystemException {
		// Sessions are left in place.
	}

	/**
	 *
	 * @param sessionId The session id.
	 * @return SimpleQuestionData The data.
	 */
	public SimpleQuestionData getEntryBySession(int sessionId) {
	    // A FinderException and a session with no question both return null, so the caller cannot
	    // tell them apart; only a naming failure throws.
	    try {
			Collection entries = SimpleQuestionUtil.getLocalHome().findBySessionId(sessionId);
			SimpleQuestionLocal entry = (SimpleQuestionLocal)EJBUtil.findSingle(entries);
			if (entry == null) {
				return null;
			} else {
				return entry.getData();
			}
	    } catch (javax.ejb.FinderException ex) {
	        return null;
	    } catch (javax.naming.NamingException ex) {
	        throw new EJBException(ex);
		}
	}

	public QuestionAnswerData[] getAnswer(long userId, String username,int sessionId) throws QNAException  {
	    try {
			Collection entries = SimpleQuestionUtil.getLocalHome().findBySessionId(sessionId);
			// An empty collection does not throw; it yields a zero-length array, because size is 0
			// and the loop never runs.
			if (entries == null) {
				throw new QNAException("no such session found");
			}
	    	// The result has one slot per question of the session, filled in the finder's
	    	// iteration order; a session with three questions gives an array of length 3.
	    	QuestionAnswerData[] qaData = new QuestionAnswerData[entries.size()];

			Iterator itr = entries.iterator();
	        int i = 0;
			while (itr.hasNext()) {
				SimpleQuestionLocal entry = (SimpleQuestionLocal)itr.next();
				// Each answer lookup is narrowed by user, session and question sid, so a learner
				// sees only their own answer to each question.
				Collection answers = SimpleAnswerUtil.getLocalHome().findByUserAndQuestionId(userId, sessionId, entry.getSid());
			    SimpleAnswerLocal answer = (SimpleAnswerLocal)EJBUtil.findSingle(answers);
			    QuestionAnswerData data = QNADTOFactory.getSingleQAData(userId, username, entry, answer);
	        	qaData[i]=data;
	        	i++;
			}
			return qaData;
	    } catch (javax.naming.NamingException ex) {
	        throw new EJBException(ex);
	    } catch (javax.ejb.FinderException ex) {
	        throw new EJBException(ex);
		}
	}

	public QuestionAnswerData[] getAllAnswers(int sessionId) throws QNAException  {
	    try {
			Collection entries = SimpleQuestionUtil.getLocalHome().findBySessionId(sessionId);
			if (entries == null) {
				throw new QNAException("no such session found");
			}
	    	// The result has the same shape as in getAnswer, but each slot gets the full answer
	    	// collection for its question rather than one user's answer.
	    	QuestionAnswerData[] qaData = new QuestionAnswerData[entries.size()];

			Iterator itr = entries.iterator();
	        int i = 0;
			while (itr.hasNext()) {
				SimpleQuestionLocal entry = (SimpleQuestionLocal)itr.next();
				Collection answers = SimpleAnswerUtil.getLocalHome().findByQuestionId(sessionId, entry.getSid());
			    QuestionAnswerData data = QNADTOFactory.getAllQAData(entry, answers);
	        	qaData[i]=data;
	        	i++;
			}
			return qaData;
	    } catch (javax.naming.NamingException ex) {
	        throw new EJBException(ex);
	    } catch (javax.ejb.FinderException ex) {
	        throw new EJBException(ex);
		}
	}

	public void setAnswer(String userName, long userId, int sessionId, String content,int questionId) throws QNAException  {
	    // questionId is the question's primary key sid, not the session id, so callers must pass
	    // the id of a specific question.
	    try {
	    	SimpleQuestionPK pk = new SimpleQuestionPK(questionId);
			SimpleQuestionLocal entry = SimpleQuestionUtil.getLocalHome().findByPrimaryKey(pk);
			if (entry == null) {
				throw new QNAException("no such session found");
			}
			//check the show user flag if true then prepend user to the content
			if (entry.getShowUser() != null && entry.getShowUser().booleanValue() && (userName != null && !userName.equals(""))) {
				content = "("+userName+") "+content;
			}

			SimpleAnswerLocal answer = SimpleAnswerUtil.getLocalHome().create();
			answer.setContent(content);
			answer.setQuestion(entry);
			answer.setUserId(userId);
			// Called after the question is linked, because sendContent reads the content id
			// through answer.getQuestion().
			sendContent(answer)	;
		} catch (javax.naming.NamingException ex) {
			throw new EJBException(ex);
		} catch (javax.ejb.FinderException ex) {
			throw new EJBException(ex);
		} catch (javax.ejb.CreateException ex) {
			throw new EJBException(ex);
		}
	}

	/**
	 *
	 * @param sessionId session id
	 * @param newQuestionTitle questionTitle
	 * @param newQuestionContent questionContent
	 */

	public void insertQuestion(int sessionId, String newQuestionTitle,String newQuestionContent) throws QNAException {
		log.debug("insertQuestion : INSERT A NEW QUESTION ");
		try {

			// The session's existing question acts as a template; its lookup fails with
			// QNAException if the session has none.
			Collection entries = SimpleQuestionUtil.getLocalHome().findBySessionId(sessionId);
			SimpleQuestionLocal entry = (SimpleQuestionLocal)EJBUtil.findSingle(entries);
			if (entry == null) {
				throw new QNAException("no such session found");
			}
	    	SimpleQuestionLocal question = SimpleQuestionUtil.getLocalHome().create(newQuestionTitle);
			question.setSessionId(sessionId);
			question.setContent(newQuestionContent);
			// The new question copies contentId and showUser, so its answers go to the same
			// repository content and get the same name prefix.
			question.setContentId(entry.getContentId());
            question.setShowUser(entry.getShowUser());
            // A question entered here is complete, so defineLater is cleared.
            question.setDefineLater(new Boolean(false));
		} catch (javax.naming.NamingException ex) {
			throw new EJBException(ex);
		} catch (javax.ejb.FinderException ex) {
			throw new EJBException(ex);
		} catch (javax.ejb.CreateException ex) {
			throw new EJBException(ex);
		}
	}

	public void updateQuestion(int questionId, String questionTitle,String questionContent) throws QNAException {
		log.debug("updateQuestion : UPDATE AN EXISTING QUESTION ");
		// The question is found by its own sid; contentId and showUser are left as they were, and
		// defineLater is cleared because the author has now supplied the text.
		try {
	    	SimpleQuestionPK pk = new SimpleQuestionPK(questionId);
			SimpleQuestionLocal question = SimpleQuestionUtil.getLocalHome().findByPrimaryKey(pk);
			if (question == null) {
				throw new QNAException("no such session found");
			}
			question.setTitle(questionTitle);
			question.setContent(questionContent);
            question.setDefineLater(new Boolean(false));
		} catch (javax.naming.NamingException ex) {
			throw new EJBException(ex);
		} catch (javax.ejb.FinderException ex) {
			throw new EJBException(ex);
		}
	}

	private void sendContent(SimpleAnswerLocal answer) {
		// Nothing is sent when the question has no content id; otherwise the answer becomes a
		// Content written under that id.
		try {
		    Long contentId = answer.getQuestion().getContentId();
			if (contentId != null) {
			    ContentRepositoryLocal repo = ContentRepositoryUtil.getLocalHome().create();
				Content content = answerToContent(answer);
				repo.setContent(contentId.longValue(), content);
			}
	    }  catch (ControllerException ex) {
		    throw new EJBException(ex);
	    }  catch (javax.naming.NamingException ex) {
	        throw new EJBException(ex);
	    }  catch (javax.ejb.CreateException ex) {
	        throw new EJBException(ex);
		}
	}

	private Content answerToContent(SimpleAnswerLocal answer) {
		// Only the body is set, stamped with the current time; the title is left as the
		// constructor leaves it.
		Content content = new Content(new java.util.Date());
		content.setBody(answer.getContent());
		return content;
	}

	private void setContent(int sessionId, Content content) {
		try {
			// The match is by session id, as in the other lookups; when no question is found it
			// only logs, so createSession goes on and still registers the monitor URL.
			Collection coll = SimpleQuestionUtil.getLocalHome().findBySessionId(sessionId);
			SimpleQuestionLocal question = (SimpleQuestionLocal)EJBUtil.findSingle(coll);
			if (question == null) {
				log.warn("setContent: no question found '"+sessionId+"'");
			} else {
				question.setTitle(content.getTitle());
				question.setContent(content.getBody());
				question.setShowUser(content.isShowUser());
				question.setDefineLater(content.isDefineLater());
			}
	    }  catch (javax.naming.NamingException ex) {
			ex.printStackTrace();
	        throw new EJBException(ex);
	    }  catch (javax.ejb.FinderException ex) {
			ex.printStackTrace();
	        throw new EJBException(ex);
		}
	}

	private void notifyVotesReceived(long taskInstanceId, String title) {
	    try {
		    // The URL points staff monitoring at getAllAnswers for this sid, which doubles as the
		    // session id that getAllAnswers looks up.
		    String toolpath = "/tool/qna/qna.do?method=getAllAnswers&sessionId="+taskInstanceId;
			StaffMonitorNotifier.notifyControllerOfURL(taskInstanceId, "qa", title, toolpath);
        } catch (ControllerException e) {
            throw new EJBException(e);
        }
	}
}
