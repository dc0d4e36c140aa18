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
     * In-process view of URLContentService: the same operations without RemoteException, with
     * arguments passed by reference rather than serialized.
     */
    public URLContentLocal createContent(String password, String title, String description, long taskInstanceId)
                throws CreateException, NamingException;
    
    public void removeContent(int sid)
                throws RemoveException;
 
    /**
     * Declares RemoveException even though it updates, so callers must handle it.
     */
    public void updateContent(int sid, String title, String description, Boolean defineLater)
            throws RemoveException;
    
    public URLContentData getGeneralInfo(int sid, long learnerTaskInstanceId)
            throws URLContentException;
    
    public SortedSet getURLSet(int sid, long learnerTaskInstanceId)
            throws URLContentException;  
    
    public void setEntryDone(int uid, long learnerTaskInstanceId, int entrySid)
            throws URLContentException;

    /**
     * Declares no checked exception, so failures can only surface as runtime exceptions such as
     * EJBException.
     */
    public void removeEntry(int uid, int entrySid);
    
    public void submitURL(int sid, long learnerTaskInstanceId, String url, String receivedTitle, String receivedDescription, String receivedNotes, boolean file)
            throws URLContentException;
    
    public URLLearnerData getLearner(int sid, long learnerTaskInstanceId)
            throws URLContentException;
    
    public URLData getURLDetails(int sid, long learnerTaskInstanceId, int entrySid, int researcherId)
            throws URLContentException;
    
    public String getURL(int sid, int learnerTaskInstanceId)
            throws URLContentException;
    
    /**
     * EJBException is unchecked, so listing it only documents that it may be thrown.
     */
    public DisplayTaskData completeSession(int uid, long learnerTaskInstanceId)
            throws URLContentException, EJBException;
    
    /**
     * groupId and currentUserId are boxed Long, so null is possible at the type level.
     */
    public void createSession(AbstractTaskVO activity,
                                            TaskInstanceData taskInstanceData,
                                            GroupData group,
                                            String taskDataXML, 
                                            Long groupId, 
                                            Long currentUserId) throws ToolException, SystemException;
    
    public void deleteSession(TaskInstance taskInstance, Long groupId, Long currentUserId) throws ToolException, SystemException;

}
