/*
 * Remote business interface of the notice-board tool. Callers use it to create and delete a tool
 * session for a task instance, and to fetch a session's section and that section's entries. It
 * also inserts and updates entries, posts Content arrays to a section or to a session, refreshes a
 * section, sends a notification by task instance id and title, finds a user by login, and
 * completes a session for a user. Sections and entries are returned as NBSectionData and
 * NBEntryData value holders, not as entity references.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.nb.NBException;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;

public interface NBService extends ToolEJBRemote {

    /**
     * sessionId is an int here and in getSectionBySession, but postToSession takes a long session
     * id.
     */
    DisplayTaskData completeSession(final long userId, final int sessionId ) throws NBException, RemoteException;

    void refresh(long sectionId) throws RemoteException;

    /**
     * entryId is an int, matching the int sid in NBEntryPK, whereas section ids in this interface
     * are longs.
     */
    void updateEntry(int entryId, String title, String content)
            throws NBException, RemoteException;

    NBUserData findUser(String login) throws RemoteException;

    NBEntryData[] getEntries(long sectionId) throws RemoteException;

    NBSectionData getSectionBySession(int sessionId) throws RemoteException;

    void insertEntry(long sectionId, String title, String content) throws NBException, RemoteException;


    /**
     * inputContentId and outputContentId are boxed Longs, so they can be passed as null.
     */
    void createSession(AbstractTaskVO task,
                       TaskInstanceData taskInstance,
                       GroupData group,
                       String outputContentDestination,
                       Long inputContentId,
                       Long outputContentId) throws ToolException, SystemException, RemoteException;

    void notifyNoticeBoard(long taskInstanceId, String title) throws NBException, RemoteException;

    void post(long sectionId, Content[] contents) throws NBException, RemoteException;

    void postToSession(long sessionId, Content[] contents) throws NBException, RemoteException;

    void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException, SystemException, RemoteException;
}
