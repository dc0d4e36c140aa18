/*
 * Remote business interface of the URL content tool service. Through it callers create, update and
 * remove content for a task instance, read that content's general info and URL entries for a user,
 * submit URLs or file URLs, mark entries done, and create, complete or delete sessions. It extends
 * ToolEJBRemote, and each method declares RemoteException on top of its own checked exceptions.
 * Clients reach it through URLContentServiceHome, which URLContentServiceUtil.getHome returns.
 */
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
     * Declares NamingException as well as CreateException, so callers must handle a failed JNDI
     * lookup as well as a failed create.
     */
    public URLContentLocal createContent(String toolType, String title, String body, long taskInstanceId)
                throws CreateException, NamingException, RemoteException;
    
    public void removeContent(int taskInstanceId)
                throws RemoveException, RemoteException;
 
    public void updateContent(int contentId, String description, String title, Boolean defineLater)
            throws RemoveException, RemoteException;
    
    /**
     * Content is identified by taskInstanceId and the learner by userId. Tool-level failures
     * surface as URLContentException.
     */
    public URLContentData getGeneralInfo(int taskInstanceId, long userId)
            throws URLContentException, RemoteException;
    
    /**
     * The result is a SortedSet, so its iteration order comes from the elements' ordering or the
     * set's comparator.
     */
    public SortedSet getURLSet(int taskInstanceId, long userId)
            throws URLContentException, RemoteException;  
    
    public void setEntryDone(int taskInstanceId, long userId, int entrySid)
            throws URLContentException, RemoteException;

    /**
     * Unlike the calls around it, declares only RemoteException and no URLContentException.
     */
    public void removeEntry(int taskInstanceId, int entrySid)
            throws RemoteException;
    
    /**
     * isFileUrl separates a file submission from a plain URL; username travels together with
     * userId.
     */
    public void submitURL(int taskInstanceId, long userId, String username, String url, String title, String instruction, boolean isFileUrl)
            throws URLContentException, RemoteException;
    
    public URLLearnerData getLearner(int taskInstanceId, long userId)
            throws URLContentException, RemoteException;
    
    public URLData getURLDetails(int taskInstanceId, long userId, int entrySid, int desiredInstructionNumber)
            throws URLContentException, RemoteException;
    
    public String getURL(int taskInstanceId, int entrySid)
            throws URLContentException, RemoteException;
    
    /**
     * EJBException is unchecked, so listing it here does not force callers to catch it.
     */
    public DisplayTaskData completeSession(int taskInstanceId, long userId)
            throws URLContentException, EJBException, RemoteException;
    
    /**
     * inputContentId and outputContentId are boxed Long, so null is possible at the type level.
     */
    public void createSession(AbstractTaskVO task,
                                            TaskInstanceData taskInstance,
                                            GroupData group,
                                            String outputContentDestination, 
                                            Long inputContentId, 
                                            Long outputContentId) throws ToolException, SystemException, RemoteException;
    
    /**
     * Counterpart to createSession, taking the same pair of boxed content ids.
     */
    public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException, SystemException, RemoteException;

}
