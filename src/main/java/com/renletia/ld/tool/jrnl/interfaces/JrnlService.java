/*
 * Remote business interface of the journal tool's session service. It declares the tool session
 * lifecycle (createSession, completeSession and deleteSession). It also declares reads and writes
 * of journal entries, which return JrnlEntryData value objects or sorted collections rather than
 * entity references. Every method can fail with RemoteException.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.jrnl.JrnlException;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.ejb.EJBException;

public interface JrnlService extends ToolEJBRemote {

	DisplayTaskData completeSession(long userId, long taskInstanceId) throws JrnlException,
			EJBException, RemoteException;

	JrnlEntryData createNewTaskEntry(long userId, long taskInstanceId) throws EJBException,
			RemoteException;

	/**
	 * inputContentId and outputContentId are wrappers and may be passed as null.
	 */
	void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group,
			String outputContentDestination, Long inputContentId, Long outputContentId) throws ToolException,
			SystemException, RemoteException;

	void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId)
			throws ToolException, SystemException, RemoteException;

	/**
	 * sequenceId is a Long wrapper here and may be passed as null. The returned map is a raw type.
	 */
	TreeMap getAllJournalEntries(Long sequenceId) throws RemoteException;

	SortedSet getEntriesByUser(long userId, Long sequenceId, String scope)
			throws EJBException, RemoteException;

	JrnlEntryData getEntryBySid(long entrySid) throws EJBException, RemoteException;

	JrnlEntryData getEntryByUserTask(long userId, long taskInstanceId) throws EJBException,
			RemoteException;

	SortedSet getLearners(Long sequenceId, String scope) throws EJBException, RemoteException;

	SortedMap getSequencesByUser(long userId, String scope) throws EJBException, RemoteException;

	/**
	 * sid, sequenceId and taskInstanceId are wrappers and may be passed as null. userId is a
	 * primitive long, so it always has to be given.
	 */
	JrnlEntryData putEntry(Long sid, long userId, Long sequenceId, Long taskInstanceId, String title,
			String body, String scope) throws EJBException, RemoteException;
}
