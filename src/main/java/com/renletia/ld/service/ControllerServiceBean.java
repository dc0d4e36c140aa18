package com.renletia.ld.service;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceDAO;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.ControllerDTOFactory;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

/**
 *
 * <code>ControllerServiceBean</code> provides controller lookups based on
 * task instances.
 *
 */
public abstract class ControllerServiceBean extends BaseSessionBean {

	/**
	 * Gets the group instance represented by the task instance identifier.
	 *
	 * @param taskInstanceId the task instance identifier
	 * @return the group instance
	 * @exception ControllerException on error locating the task instance
	 * @exception SystemException
    * @throws UserNotFoundException
	 */
	public GroupData getTaskGroup(long taskInstanceId)
		throws ControllerException, UserNotFoundException {
		PersistenceSession sess = null;
        TaskInstance taskInstance = null;
		try {
			// Opens a session per call; each caught failure below marks the transaction
			// rollback-only before it propagates.
			sess = new PersistenceSession();
			
			TaskInstanceDAO tidao = new TaskInstanceDAO(sess);
			taskInstance = tidao.find(taskInstanceId);
			// Flushes before building the result from the task's group and learning session.
			sess.flush();
			return ControllerDTOFactory.buildGroupData(
                    taskInstance.getGroup(),
                    taskInstance.getLearningSession().getSid());
		} catch (TaskInstanceNotFoundException e) {
			this.getSessionContext().setRollbackOnly();
			// A missing task instance reaches callers as a ControllerException wrapping the
			// not-found error.
			throw new ControllerException(e);			
		} catch (SystemException se) {
			this.getSessionContext().setRollbackOnly();
			throw se;
		} catch (UserNotFoundException se) {
			// UserNotFoundException is rethrown as is, not wrapped.
			this.getSessionContext().setRollbackOnly();
			throw se;
		} finally {
			if (sess != null) {
				sess.close();
			}
		}
		
	}
}
