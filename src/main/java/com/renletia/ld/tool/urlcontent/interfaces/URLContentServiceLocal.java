/*
 * Local business interface of the URL content tool service, used by callers in the same container
 * through URLContentServiceLocalHome. It has the same methods and parameters as the remote
 * URLContentService, without RemoteException, and extends EJBLocalObject instead of ToolEJBRemote.
 * Content is keyed by task instance id and the learner by userId, as on the remote side.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.urlcontent.URLContentException;
import com.renletia.ld.tool.urlcontent.dto.URLData;
import com.renletia.ld.util.exception.SystemException;

import java.util.SortedSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * This interface defines the Local interface for the URLContentService EJB.
 */
public interface URLContentServiceLocal
   extends EJBLocalObject
{
  
    /**
     * Returns the local entity view; failures arrive as CreateException or NamingException.
     */
    public URLContentLocal createContent(String toolType, String title, String body, long taskInstanceId)
                throws CreateException, NamingException;
    
    public void removeContent(int taskInstanceId)
                throws RemoveException;
 
    /**
     * defineLater is boxed, so callers can pass null as well as true or false.
     */
    public void updateContent(int contentId, String description, String title, Boolean defineLater)
            throws RemoveException;
    
    public URLContentData getGeneralInfo(int taskInstanceId, long userId)
            throws URLContentException;
    
    public SortedSet getURLSet(int taskInstanceId, long userId)
            throws URLContentException;  
    
    public void setEntryDone(int taskInstanceId, long userId, int entrySid)
            throws URLContentException;

    /**
     * Declares no checked exception, so any failure can surface only as an unchecked one.
     */
    public void removeEntry(int taskInstanceId, int entrySid);
    
    public void submitURL(int taskInstanceId, long userId, String username, String url, String title, String instruction, boolean isFileUrl)
            throws URLContentException;
    
    public URLLearnerData getLearner(int taskInstanceId, long userId)
            throws URLContentException;
    
    public URLData getURLDetails(int taskInstanceId, long userId, int entrySid, int desiredInstructionNumber)
            throws URLContentException;
    
    public String getURL(int taskInstanceId, int entrySid)
            throws URLContentException;
    
    /**
     * Returns a DisplayTaskData; EJBException is unchecked, so listing it does not force a catch.
     */
    public DisplayTaskData completeSession(int taskInstanceId, long userId)
            throws URLContentException, EJBException;
    
    /**
     * inputContentId and outputContentId are boxed Long, so null is possible at the type level.
     */
    public void createSession(AbstractTaskVO task,
                                            TaskInstanceData taskInstance,
                                            GroupData group,
                                            String outputContentDestination, 
                                            Long inputContentId, 
                                            Long outputContentId) throws ToolException, SystemException;
    
    /**
     * Takes a TaskInstance, where createSession takes a TaskInstanceData.
     */
    public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException, SystemException;

}
