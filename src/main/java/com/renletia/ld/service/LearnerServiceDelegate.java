/*
 * Wraps calls to the LearnerService EJB in static methods. Each method gets a fresh bean from
 * getService, makes its calls on it, and ends the bean through remove. Checked failures are mapped
 * to LearningSessionException, SystemException or EJBException. The only shared state is the
 * logger. The richer paths are getLearningSessions, which filters by organisation id;
 * moveToNextTask, which chains four bean calls on one bean; and handleGroupingContent, which
 * retries when it hits a duplicate-entry error.
 */
package com.renletia.ld.service;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.LearningSessionException;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.ToolProxy;
import com.renletia.ld.controller.dao.LearningSessionNotFoundException;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dao.ToolNotFoundException;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.controller.tool.grouping.GroupingContent;
import com.renletia.ld.service.interfaces.LearnerService;
import com.renletia.ld.service.interfaces.LearnerServiceHome;
import com.renletia.ld.util.EJBHomeFactory;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import net.sf.hibernate.JDBCException;

import org.apache.log4j.Logger;

/**
 * Serves all delegations of LearnerService.
 */

public class LearnerServiceDelegate {

	/**
	 * Used only by handleGroupingContent, to record duplicate-entry retries.
	 */
	private static Logger log = Logger.getLogger(LearnerServiceDelegate.class);

	/**
	 * Returns all learner sessions of the user for this classId. If the
	 * classId is 0, then it returns all the Sessions.
	 * 
	 * @param classId -
	 *            long - 0 means all sessions any other value will limit the
	 *            sessions returned.
	 * @return LearningSessionData[]
	 */
	public static LearningSessionData[] getLearningSessions(long userId,
			long classId) throws LearningSessionException, SystemException {
		try {
			LearnerService service = getService();
			LearningSessionData[] sessions;
			try {
				sessions = service.getLearningSessionsLearner(userId);
			} finally {
				remove(service);
			}
			// The bean is removed before filtering, since the filter needs only the returned
			// array.
			// A classId of 0 returns every session as the service gave them, with no filtering.
			if (classId == 0) {
				return sessions;
			}
			// Keeps only sessions whose organisation id equals classId; for example, ids 5, 7 and
			// 5 with classId 5 give two sessions in their original order.
			List classSessions = new ArrayList();
			for (int i = 0; i < sessions.length; i++) {
				if (sessions[i].getOrganisationId() == classId) {
					classSessions.add(sessions[i]);
				}
			}
			// The zero-length array only fixes the element type; with no match the result is an
			// empty array, not null.
			return (LearningSessionData[]) classSessions.toArray(new LearningSessionData[0]);
		} catch (ControllerException e) {
			// Controller failures become LearningSessionException, while remote failures become
			// SystemException below.
			throw new LearningSessionException(e);
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Returns the ToolProxy for the given tool type.
	 * 
	 * @param tooltype
	 * @return ToolProxy
	 * @throws ToolNotFoundException
	 * @throws ControllerException
	 */
	public static ToolProxy findToolProxy(String tooltype)
			throws ToolNotFoundException, ControllerException {
		try {
			LearnerService service = getService();
			ToolProxy proxy = service.findToolByType(tooltype);
			remove(service);
			return proxy;
		} catch (RemoteException e) {
			// Remote failures here surface as unchecked EJBException.
			throw new EJBException(e);
		}
	}

	/**
	 * Joins the user named by login to the session, returning what to display; both a missing user
	 * and a missing session are reported as LearningSessionException.
	 */
	public static DisplayTaskData join(String login, int lsessionId)
			throws LearningSessionException, SystemException,
			ControllerException {
		LearnerService service = getService();
		try {
			DisplayTaskData par = service.join(login, lsessionId);
			return par;
		} catch (RemoteException e) {
			throw new SystemException(e);
		} catch (UserNotFoundException e) {
			throw new LearningSessionException(e);
		} catch (LearningSessionNotFoundException e) {
			throw new LearningSessionException(e);
		} finally {
			remove(service);
		}
	}

	/**
	 * Marks the current task complete and returns the next task's display data, or null when the
	 * bean reports the task as not yet completed.
	 */
	public static DisplayTaskData moveToNextTask(
			long lastTaskInstance, long userId)
			throws TaskInstanceNotFoundException, ControllerException {
		DisplayTaskData dto = null;
		LearnerService service = getService();
		try {
			// The bean returns the learner at index 0 and the task instance at index 1, and the
			// casts below rely on that order.
			Object[] tmp = service.completeCurrentTask(lastTaskInstance, userId);
			Learner learner = (Learner) tmp[0];
			TaskInstance ti = (TaskInstance) tmp[1];
			// The next task instance is looked up only after completion is confirmed, all on the
			// same bean.
			if (service.hasCompletedCurrentTask(learner, ti)) {
				dto = service.moveToNextTask(learner, service
						.getNextTaskInstance(learner));
			}
		} catch (SystemException e) {
			// SystemException passes through unchanged rather than being wrapped in EJBException.
			throw e;
		} catch (RemoteException e) {
			throw new EJBException(e);
		} finally {
			remove(service);
		}
		return dto;
	}
	
	/**
	 * Resolves the login to a user id first, then asks the bean for that user's progress in the
	 * session.
	 */
	public static int getProgressStatus(String login, long lsessionId)
		throws UserNotFoundException {
		LearnerService service = getService();
		try {
			// The bean already exists, so if this lookup throws, the finally block still removes
			// it.
			long userId = UserServiceDelegate.findUserId(login);
			return service.getProgressStatus(userId, lsessionId);
		} catch (RemoteException e) {
			throw new EJBException(e);
		} finally {
			remove(service);
		}
	}
	
	public static void handleGroupingContent(long taskInstanceId,
			GroupingContent content) throws UserNotFoundException,
		TaskInstanceNotFoundException, ControllerException {
		LearnerService service = getService();
		try {
			service.handleGroupingContent(taskInstanceId, content);
		} catch (JDBCException e) {
			// 1062: duplicate entry, retry the whole operation
			if (e.getErrorCode() == 1062) {
				log.error("We got duplicates in handling group");
				// The retry runs recursively with its own bean; this call's bean is removed in
				// finally only after the nested call returns.
				handleGroupingContent(taskInstanceId, content);
			} else {
				throw new EJBException(e);
			}
		} catch (RemoteException e) {
			throw new EJBException(e);
		} finally {
			remove(service);
		}
	}

	/**
	 * Looks up the home by JNDI name through EJBHomeFactory and creates a new bean on every call.
	 * Naming, remote and create failures become EJBException.
	 */
	private static LearnerService getService() {
		try {
			LearnerServiceHome home = (LearnerServiceHome) EJBHomeFactory
					.getInstance().lookup("ejb/service/LearnerService",
							LearnerServiceHome.class);
			return home.create();
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Ends a bean obtained from getService; callers must not use it afterwards.
	 */
	private static void remove(LearnerService service) {
		try {
			service.remove();
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
	}

}
