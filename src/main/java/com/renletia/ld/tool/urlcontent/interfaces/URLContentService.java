package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.urlcontent.URLContentException;
import com.renletia.ld.tool.urlcontent.dto.URLData;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;
import java.util.SortedSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * This interface defines the Remote interface for the URLContentService EJB.
 */
public interface URLContentService
   extends ToolEJBRemote
{
   
    /**
     * Returns a local interface even on this remote view. NamingException in the throws clause
     * means creation can fail on a JNDI lookup.
     */
    public URLContentLocal createContent(String password, String title, String description, long taskInstanceId)
                throws CreateException, NamingException, RemoteException;
    
    public void removeContent(int sid)
                throws RemoveException, RemoteException;
 
    /**
     * Declares RemoveException even though it updates, so callers must still catch it. A null
     * defineLater is allowed by the Boolean type.
     */
    public void updateContent(int sid, String title, String description, Boolean defineLater)
            throws RemoveException, RemoteException;
    
    /**
     * Content is identified by sid and the learner by learnerTaskInstanceId. Tool-level failures
     * surface as URLContentException.
     */
    public URLContentData getGeneralInfo(int sid, long learnerTaskInstanceId)
            throws URLContentException, RemoteException;
    
    public SortedSet getURLSet(int sid, long learnerTaskInstanceId)
            throws URLContentException, RemoteException;  
    
    public void setEntryDone(int uid, long learnerTaskInstanceId, int entrySid)
            throws URLContentException, RemoteException;

    /**
     * Besides RemoteException, no checked exception is declared, so other failures can only
     * surface unchecked.
     */
    public void removeEntry(int uid, int entrySid)
            throws RemoteException;
    
    public void submitURL(int sid, long learnerTaskInstanceId, String url, String receivedTitle, String receivedDescription, String receivedNotes, boolean file)
            throws URLContentException, RemoteException;
    
    public URLLearnerData getLearner(int sid, long learnerTaskInstanceId)
            throws URLContentException, RemoteException;
    
    public URLData getURLDetails(int sid, long learnerTaskInstanceId, int entrySid, int researcherId)
            throws URLContentException, RemoteException;
    
    public String getURL(int sid, int learnerTaskInstanceId)
            throws URLContentException, RemoteException;
    
    /**
     * EJBException is listed explicitly, but as a RuntimeException it can propagate from any
     * method anyway.
     */
    public DisplayTaskData completeSession(int uid, long learnerTaskInstanceId)
            throws URLContentException, EJBException, RemoteException;
    
    /**
     * groupId and currentUserId are boxed Long, so null is possible at the type level.
     */
    public void createSession(AbstractTaskVO activity,
                                            TaskInstanceData taskInstanceData,
                                            GroupData group,
                                            String taskDataXML, 
                                            Long groupId, 
                                            Long currentUserId) throws ToolException, SystemException, RemoteException;
    
    public void deleteSession(TaskInstance taskInstance, Long groupId, Long currentUserId) throws ToolException, SystemException, RemoteException;

}
