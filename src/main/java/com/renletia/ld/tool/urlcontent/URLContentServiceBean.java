/*
 * Stores and serves per-task-instance URL list data for a learning task. createSession builds a
 * URLContent entity from the input content, adds one learner per group member and notifies the
 * staff monitor. Input is either a UrlContent, whose entries and instructions are copied, or
 * generic Content, whose body becomes a single entry. Every later call finds the content by task
 * instance id through getUrlContentLocal, then reads entries, accepts learner-submitted URLs,
 * records which entries a learner has done, and checks the minimum done count before moving the
 * learner on. Naming failures become EJBException, and a missing content or learner becomes
 * URLContentException.
 */
package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.UrlContent;
import com.renletia.ld.content.UrlContentEntry;
import com.renletia.ld.content.UrlContentEntryInstruction;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.tool.NotifyStaffUrlThread;
import com.renletia.ld.tool.StaffMonitorNotifier;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.urlcontent.dto.URLContentDTOFactory;
import com.renletia.ld.tool.urlcontent.dto.URLData;
import com.renletia.ld.tool.urlcontent.interfaces.URLContentData;
import com.renletia.ld.tool.urlcontent.interfaces.URLContentLocal;
import com.renletia.ld.tool.urlcontent.interfaces.URLContentPK;
import com.renletia.ld.tool.urlcontent.interfaces.URLContentUtil;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryInstructionLocal;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryInstructionUtil;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryLocal;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryPK;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryUtil;
import com.renletia.ld.tool.urlcontent.interfaces.URLLearnerData;
import com.renletia.ld.tool.urlcontent.interfaces.URLLearnerLocal;
import com.renletia.ld.tool.urlcontent.interfaces.URLLearnerUtil;
import com.renletia.ld.tool.urlcontent.web.URLContentAction;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.exception.SystemException;

import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Session Bean implementation for the Main URLContent data store functionality
 * 
 */
public abstract class URLContentServiceBean extends BaseSessionBean {
    
    private static Logger log = Logger.getLogger(URLContentServiceBean.class);
    
    public URLContentServiceBean() {
    }
      
    /**
     * Finds the content for a task instance and narrows the result with EJBUtil.findSingle. A
     * FinderException is logged and swallowed, so the method returns null when nothing matches and
     * every caller must check for null. A NamingException is rethrown as EJBException.
     */
    public URLContentLocal getUrlContentLocal(int taskInstanceId) {
        log.debug("getUrlContentLocal");
        
        URLContentLocal cachedURLContent = null;
        
        try
        {
            Collection entries = URLContentUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
            cachedURLContent = (URLContentLocal)EJBUtil.findSingle(entries);
        }
        catch (NamingException ne) {
            log.error("Naming exception thrown trying to get the UrlContent content", ne);
            throw new EJBException(ne);
        } catch (FinderException fe)  {
           log.debug("Threw Finder exception");            
        }
        
        // The null test keeps getData from being called on a missing content when the debug
        // message is built.
        log.debug("Returning " + ((cachedURLContent != null)? cachedURLContent.getData().toString(): "null"));
        return cachedURLContent;
    }
    
    
    /**
     * Does nothing when the sid is unknown or belongs to another task instance, because
     * getURLEntryLocal returns null in both cases. A RemoveException is wrapped in EJBException.
     */
    public void removeEntry(int taskInstanceId, int entrySid) {
        URLEntryLocal entry = getURLEntryLocal(taskInstanceId, entrySid);
        if (entry == null) {
            return;
        }
        try {
            entry.remove();
            
        }  catch (RemoveException ce) {
            log.error("Remove exception thrown trying to remove an URLEntry content", ce);
            throw new EJBException(ce);
        }
    }
    
    /**
     * Returns null in several cases: the task instance has no content, the content has no entries
     * collection, no entity has that sid, or the entity exists but is not among this content's
     * entries.
     */
    private URLEntryLocal getURLEntryLocal(int taskInstanceId, int entrySid) {
        URLContentLocal urlContent = getUrlContentLocal(taskInstanceId);
        if (urlContent == null || urlContent.getEntries() == null) {
            return null;
        }
         URLEntryLocal entry = null;
        try {
            URLEntryPK pk = new URLEntryPK(entrySid);  
            entry = URLEntryUtil.getLocalHome().findByPrimaryKey(pk);
            // The primary key lookup alone would accept any entry in the store. For example, sid 7
            // owned by task instance 3 is found by key but rejected when the method is asked for
            // task instance 5.
            if (!isEntryOf(urlContent, entry)) {
                entry = null;
            }
            
        } catch (NamingException ne) {
            log.error("Naming exception thrown trying to get the UrlContent URLEntry content", ne);
            throw new EJBException(ne);
        }   catch (FinderException fe)  {
           //do nothing
        }
        return entry;
    }
    
    /**
     * Compares sids in a linear scan over the content's entries rather than comparing the local
     * objects themselves. A null entry is never a member.
     */
    private boolean isEntryOf(URLContentLocal urlContent, URLEntryLocal entry) {
        if (entry == null) {
            return false;
        }
        Iterator iter = urlContent.getEntries().iterator();
        while (iter.hasNext()) {
            URLEntryLocal element = (URLEntryLocal)iter.next();
            if (element.getSid() == entry.getSid()) {
                return true;
            }
        }
        return false;
    }
  
    /**
     * When content is given, a new content entity is created and replaces the one found by the
     * first lookup. The tool type then comes from the task, not from the content.
     */
    public void createSession(SimpleTaskVO task, TaskInstanceData instance, GroupData group, Long outputContentId, Content content) {
        try {
            URLContentLocal urlContent =  getUrlContentLocal((int)instance.getSid());
          
            //create impl bean
            if (content != null) {
                // Only content reporting type "urlcontent" is cast to UrlContent and gets its full
                // entry list and access flags copied. Any other type goes through the generic
                // overload, which makes one entry from the body.
                if ("urlcontent".equals(content.theContentType())) {
                    urlContent = createContent((UrlContent)content, instance.getSid()); 
                } else {
                    urlContent = createContent(content, instance.getSid());  
                }
                urlContent.setToolType(task.getToolType());
            }
            
            //create learners list
            if (group != null) {
                log.debug("Creating membership from " + group.toString());
                // Learners are added only when a group is supplied. Users outside the group can
                // still get a learner later through getLearner.
                createLearners(group, urlContent);
            }
            
            //for staff monitor
            StaffMonitorNotifier.notifyControllerOfURL(instance.getSid(), urlContent.getToolType(), urlContent.getTitle(), URLContentAction.getStaffPath(instance.getSid()));
            
            
        } catch (CreateException ce) {
            // Create and naming failures become EJBException, while a ControllerException from the
            // staff notification becomes SystemException.
            log.error("Exception occured", ce);
            throw new EJBException(ce);
        } catch (NamingException ne) {
            log.error("Exception occured", ne);
            throw new EJBException(ne);
        } catch (ControllerException ce) {
            log.error("Exception occured", ce);
            throw new SystemException(ce);
        }  
    }
    
    
    
    /**
     * Looks the content up by its own primary key, not by task instance id. If no content matches,
     * the FinderException is only logged, so nothing changes and the caller sees no error.
     */
    public void updateContent(int contentId, String description, String title, Boolean defineLater) throws RemoveException {
        try {
            URLContentPK pk = new URLContentPK(contentId);  
            URLContentLocal urlContent = URLContentUtil.getLocalHome().findByPrimaryKey(pk);
            urlContent.setTitle(title);
            urlContent.setDescription(description);
            urlContent.setDefineLater(defineLater);
            
        } catch (NamingException ne) {
            log.error("Naming exception thrown trying to get the UrlContent content", ne);
            throw new EJBException(ne);
        }   catch (FinderException fe)  {
           log.debug("Threw Finder exception");
        }
    }
    
     /**
      * Removes every content row found for the task instance, not just the first. If none is
      * found, the method simply returns.
      */
     public void removeContent(int taskInstanceId) throws RemoveException {
        try {
            Collection entries = URLContentUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                URLContentLocal urlContent = (URLContentLocal)iter.next();
                urlContent.remove();
            } 
        } catch (NamingException ne) {
            log.error("Naming exception thrown trying to get the UrlContent content", ne);
            throw new EJBException(ne);
        }   catch (FinderException fe)  {
           log.debug("Threw Finder exception");
        }
    }
    
      /**
       * Builds content with no entries. defineLater is set to false and all four runtime
       * submission flags are off, so neither learners nor staff can add URLs or files at runtime.
       */
      public URLContentLocal createContent(String toolType, String title, String body, long taskInstanceId) 
              throws javax.ejb.CreateException, NamingException
    {
        URLContentLocal urlContent = URLContentUtil.getLocalHome().create();
        urlContent.setTitle(title);
        urlContent.setDescription(body);
        urlContent.setTaskInstanceId(taskInstanceId);
        urlContent.setToolType(toolType);
        urlContent.setDefineLater(new Boolean(false));
        
        // set default access values
        urlContent.setLearnerSubmissionRuntimeURL(false);
        urlContent.setStaffSubmissionRuntimeURL(false);
        
        urlContent.setLearnerSubmissionRuntimeFile(false);
        urlContent.setStaffSubmissionRuntimeFile(false);
        
        return urlContent;
    }
    
    /**
     * Copies the title, body and defineLater from generic content and turns all runtime
     * submissions off. The tool type is not set here, and createSession sets it afterwards.
     */
    public URLContentLocal createContent(Content content, long taskInstanceId) throws javax.ejb.CreateException, NamingException {
        URLContentLocal urlContent = URLContentUtil.getLocalHome().create();

        //basic data
        urlContent.setTitle(content.getTitle());
        urlContent.setDescription(content.getBody());
        urlContent.setTaskInstanceId(taskInstanceId);
        urlContent.setDefineLater(content.isDefineLater());
        
        //set default access values
        urlContent.setLearnerSubmissionRuntimeURL(false);
        urlContent.setStaffSubmissionRuntimeURL(false);
        
        urlContent.setLearnerSubmissionRuntimeFile(false);
        urlContent.setStaffSubmissionRuntimeFile(false);
        
        //add the content body as a single url entry
        URLEntryLocal urlItem = URLEntryUtil.getLocalHome().create();
        // The body is used as the description and also as the single entry's title and URL. That
        // entry has order index 1 and its buttons are hidden.
        urlItem.setShowButtons(false);
        urlItem.setOrderIndex(1);
        urlItem.setTitle(content.getBody());
        urlItem.setURL(content.getBody());
        urlItem.setTaskInstanceId(taskInstanceId);
        // Added directly to the entries collection, whereas the UrlContent overload goes through
        // addEntry.
        urlContent.getEntries().add(urlItem);
        
        return urlContent;
      
    }
    
    /**
     * Unlike the generic overload, this copies minNumToComplete and the four learner/staff runtime
     * URL and file flags from the authored content.
     */
    private URLContentLocal createContent(UrlContent inputContent, long taskInstanceId) 
            throws javax.ejb.CreateException, NamingException {
        URLContentLocal urlContent = URLContentUtil.getLocalHome().create();
        
        //basic data
        urlContent.setTitle(inputContent.getTitle());
        urlContent.setDescription(inputContent.getBody());
        urlContent.setTaskInstanceId(taskInstanceId);
        urlContent.setMinNumToComplete(inputContent.getMinNumToComplete());
        urlContent.setDefineLater(inputContent.isDefineLater());
        urlContent.setLearnerSubmissionRuntimeURL(inputContent.isRuntimeSubmissionLearnerURL());
        urlContent.setStaffSubmissionRuntimeURL(inputContent.isRuntimeSubmissionStaffURL());
        
        urlContent.setLearnerSubmissionRuntimeFile(inputContent.isRuntimeSubmissionLearnerFile());
        urlContent.setStaffSubmissionRuntimeFile(inputContent.isRuntimeSubmissionStaffFile());
        
        if (inputContent.getUrls() != null) { 
            Iterator iter = inputContent.getUrls().iterator();
            while (iter.hasNext()) {
                UrlContentEntry element = (UrlContentEntry)iter.next();
                // Authored entries have no contributor, so the user id and username are passed as
                // null.
                URLEntryLocal urlItem = createURLEntry(element, taskInstanceId, null, null);
                urlContent.addEntry(urlItem);
            }
        }
        return urlContent;
    }
    
    /**
     * Returns null for a null input entry. Otherwise it copies the entry's fields and creates one
     * instruction entity per input instruction, keeping each instruction's view order.
     */
    private URLEntryLocal createURLEntry(UrlContentEntry inputUrlEntry, long taskInstanceId, Long userId, String username) 
            throws javax.ejb.CreateException, NamingException {
        if (inputUrlEntry == null)
            return null;
        URLEntryLocal urlItem = URLEntryUtil.getLocalHome().create();
        urlItem.setOrderIndex(inputUrlEntry.getViewOrder());
        urlItem.setTitle(inputUrlEntry.getTitle());
        urlItem.setURL(inputUrlEntry.getUrl());
        urlItem.setTaskInstanceId(taskInstanceId);
        urlItem.setContributerUserId(userId);
        urlItem.setContributerUsername(username);
        urlItem.setPreferDownload(inputUrlEntry.isPreferDownload());
        urlItem.setShowButtons(inputUrlEntry.isShowButtons());
        
        // Starts at -1 so an entry without instructions records -1. For example, instructions with
        // view orders 2, 0 and 5 leave maxOrderIndex at 5.
        int maxOrderIndex = -1;
        //add instructions
        if (inputUrlEntry.getInstructions() != null) {
            Iterator instructIter = inputUrlEntry.getInstructions().iterator();
            while (instructIter.hasNext()) {
                UrlContentEntryInstruction instruction = (UrlContentEntryInstruction)instructIter.next();
                URLEntryInstructionLocal instructionItem = URLEntryInstructionUtil.getLocalHome().create();
                instructionItem.setOrderIndex(instruction.getViewOrder());
                instructionItem.setText(instruction.getInstruction());
                maxOrderIndex = Math.max(maxOrderIndex, instruction.getViewOrder());
                urlItem.getInstructions().add(instructionItem);
            } 
        }
        
        urlItem.setMaxOrderIndex(maxOrderIndex);
        
        
        return urlItem;
    }
    
    /**
     * Builds an entry submitted at runtime. The order index is always -1, and the contributor id
     * and name are recorded.
     */
    private URLEntryLocal createURLEntry(String url, String title, String instruction, long taskInstanceId, Long userId, String username, boolean preferDownload) 
            throws javax.ejb.CreateException, NamingException 
    {
        URLEntryLocal urlItem = URLEntryUtil.getLocalHome().create();
        urlItem.setTitle(title);
        urlItem.setURL(url);
        urlItem.setTaskInstanceId(taskInstanceId);
        urlItem.setContributerUserId(userId);
        urlItem.setContributerUsername(username);
        urlItem.setOrderIndex(-1);
        // submitURL passes its isFileUrl flag here, so file submissions are marked to prefer
        // download.
        urlItem.setPreferDownload(preferDownload);
        
        // A null or empty instruction creates no instruction entity, and maxOrderIndex is then not
        // set by this method. A non-empty one becomes the single instruction at order 0.
        if (instruction != null && instruction.length() > 0) {
            URLEntryInstructionLocal instructionItem = URLEntryInstructionUtil.getLocalHome().create();
            instructionItem.setOrderIndex(0);
            instructionItem.setText(instruction);
            urlItem.getInstructions().add(instructionItem);
            urlItem.setMaxOrderIndex(0);
        }
        return urlItem;
    }
    
    /**
     * Creates one learner for each key of the group's member map; the map values are not read. A
     * null group or a null member map adds nothing. Existing learners are not checked, so calling
     * this twice for the same content adds the users again.
     */
    public void createLearners(GroupData group, URLContentLocal urlContent) throws javax.ejb.CreateException, NamingException {
        if (group != null && group.getMembers() != null) {
            Iterator iter = group.getMembers().keySet().iterator();
            while (iter.hasNext()) {
                Long userId = (Long) iter.next();

                URLLearnerLocal learner = URLLearnerUtil.getLocalHome().create();

                learner.setUserId(userId);

                urlContent.getLearners().add(learner);
            }
        }
    }
    
       /**
        * Resolves the input content by id when one is given and delegates to the typed
        * createSession. The task must be a SimpleTaskVO, and a failed cast falls into the generic
        * catch.
        */
       public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group, 
            String outputContentDestination, Long inputContentId, Long outputContentId)  throws ToolException, SystemException {
        try {
            Content content = null;
            if (inputContentId != null) {
                content = ContentServiceDelegate.getContent(inputContentId);
            }
            createSession((SimpleTaskVO) task, taskInstance, group, outputContentId, content);
          
        } catch (ControllerException e) {
            // Marks the transaction for rollback so entities created before the failure are not
            // committed. ControllerException is reported as ToolException and anything else as
            // SystemException.
            this.getSessionContext().setRollbackOnly();
            throw new ToolException(e);
        } catch (Exception e) {
            this.getSessionContext().setRollbackOnly();
            e.printStackTrace();
            throw new SystemException(e);
        }
    }
    
    /**
     * Performs no work, so this task instance's entities stay in place. removeContent is the
     * separate call that deletes them.
     */
    public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId)  throws ToolException, SystemException {
       
      
    }
    
    /////////////////////////////////////////////////
    //
    //       session specific methods
    //
    //////////////////////////////////////////////////
    
    /**
     * gets the general data for the session
     * 
     * @param taskInstanceId
     * @param userId
     * @return
     * @throws URLContentException
     */
    public URLContentData getGeneralInfo(int taskInstanceId, long userId) throws URLContentException { 
        // userId is only logged and does not affect the result.
        log.debug("getGeneralInfo: taskInstanceId " + taskInstanceId + " userId " + userId);
        
        URLContentLocal urlContent = getUrlContentLocal(taskInstanceId);
        if (urlContent == null) {
            log.error("getGeneralInfo: no urlContent task information found '" + taskInstanceId + "'");
		    throw new URLContentException("No information for this task found");
        } 
        return urlContent.getData();   
    }
    
    /**
     * get the set of urls
     * 
     * @param taskInstanceId
     * @param userId
     * @return
     * @throws URLContentException
     */
    public SortedSet getURLSet(int taskInstanceId, long userId) throws URLContentException {
        // The learner is looked up only to mark done entries. It can be null for a user who has no
        // learner record, and it is passed to the factory as is.
        log.debug("getLearnerList: taskInstanceId " + taskInstanceId + " userId " + userId);
    
        URLContentLocal urlContent = null;
        urlContent = getUrlContentLocal(taskInstanceId);
		  
        if (urlContent == null) {
            log.error("getLearnerList: no urlContent task information found '" + taskInstanceId + "'");
		    throw new URLContentException("No information for this task found");
        } 
        
        URLLearnerLocal learner = urlContent.getLearner(userId);
			
		return URLContentDTOFactory.createLearnerEntriesSet(urlContent.getEntries(), learner);	
    }
    
    /**
     * get the detailed info for the given url
     * 
     * @param taskInstanceId
     * @param userId
     * @param entrySid
     * @return
     * @throws URLContentException
     */
    public URLData getURLDetails(int taskInstanceId, long userId, int entrySid, int desiredInstructionNumber) throws URLContentException {
        log.debug("getURLDetails: taskInstanceId " + taskInstanceId + " entrySid " + entrySid);
          
		// getURLEntryLocal repeats this content lookup. The check here lets a missing task be
		// reported separately from a missing entry.
		URLContentLocal urlContent = getUrlContentLocal(taskInstanceId);

		if (urlContent == null) {
            log.error("submitURL: no urlContent task information found '" + taskInstanceId + "'");
		    throw new URLContentException("No information for this task found");
        }
        
        URLLearnerLocal learner = urlContent.getLearner(userId); 
        
        URLEntryLocal urlEntry = getURLEntryLocal(taskInstanceId, entrySid);
        if (urlEntry == null) {
            log.error("getURLDetails: no url entry found with sid '" + entrySid + "'");
            throw new URLContentException("No information for this URL found");
        }
        
        // Users without a learner record always see the entry as not done.
        boolean done = (learner != null)? learner.isEntryDone(urlEntry.getSid()) : false;
        
        // desiredInstructionNumber is passed unchanged to the factory, which chooses the
        // instruction to include.
        return URLContentDTOFactory.createURLData(urlEntry, done, desiredInstructionNumber);
    }
    
    /**
     * get the url for the given entry
     * 
     * @param taskInstanceId
     * @param entrySid
     * @return
     * @throws URLContentException
     */
    public String getURL(int taskInstanceId, int entrySid) throws URLContentException {
        // Uses the same ownership check as getURLDetails, so a sid from another task instance is
        // reported as not found.
        log.debug("getURL: taskInstanceId " + taskInstanceId + " entrySid " + entrySid);

        URLEntryLocal urlEntry = getURLEntryLocal(taskInstanceId, entrySid);
        if (urlEntry == null) {
            log.error("getURLDetails: no url entry found with sid '" + entrySid + "'");
            throw new URLContentException("No information for this URL found");
        }
        return urlEntry.getURL();
    }
    
    /**
     * submit a url
     * 
     * 
     * @param taskInstanceId
     * @param userId
     * @throws URLContentException
     */
    public void submitURL(int taskInstanceId, long userId, String username, String url, String title, String instruction, boolean isFileUrl) 
        throws URLContentException 
    {
        // Requires the content to exist but not a learner record, so any user id can contribute.
        // The new entry is attached through addEntry.
        log.debug("submitURL: newEntry " + url);
		
		URLContentLocal urlContent = getUrlContentLocal(taskInstanceId);
		
		if (urlContent == null) {
            log.error("submitURL: no urlContent task information found '" + taskInstanceId + "'");
		    throw new URLContentException("No information for this task found");
        }
		
		URLEntryLocal urlEntry = null;
        
        try {
            // The primitive userId is boxed because the contributor id field is a Long.
            urlEntry = createURLEntry(url, title, instruction, taskInstanceId, new Long(userId), username, isFileUrl);
            urlContent.addEntry(urlEntry);
        
        } catch (NamingException ne) {
            log.error("Exception occured", ne);
            throw new EJBException(ne);
        } catch (CreateException ce) {
            log.error("Exception occured", ce);
            throw new EJBException(ce);
        }
    }
    
    /**
     * set the given entry done/visited/completed
     * 
     * @param taskInstanceId
     * @param userId
     * @param entrySid
     * @throws URLContentException
     */
    public void setEntryDone(int taskInstanceId, long userId, int entrySid) 
            throws URLContentException {
        // Unlike getLearner, this does not create a missing learner; it throws instead. The
        // entrySid is not checked against the content's entries before it is recorded.
        log.debug("setEntryDone: entrySid " + entrySid);
		
		URLContentLocal urlContent = getUrlContentLocal(taskInstanceId);
		
		if (urlContent == null) {
            log.error("submitURL: no urlContent task information found '" + taskInstanceId + "'");
		    throw new URLContentException("No information for this task found");
        }
		
		URLLearnerLocal learner = urlContent.getLearner(userId); 
		
		if (learner == null) {
            log.error("submitURL: no learner found: task '" + taskInstanceId + "' user id '" + userId +"'");
		    throw new URLContentException("No information for this task found");
        }
        
		learner.addDoneId(entrySid);
    }
    
    /**
     * return true if the user has completed at least the minimum number of entries required
     * 
     * @param taskInstanceId
     * @param userId
     * @return
     * @throws URLContentException
     */
    private boolean isEnoughDone(int taskInstanceId, long userId)   
        throws URLContentException
    {
        // Throws rather than returning false when the content or the learner is missing, so
        // completeSession reports those cases as errors.
        log.debug("areAllDone: taskInstanceId " + taskInstanceId + " userId " + userId);
		
		URLContentLocal urlContent = getUrlContentLocal(taskInstanceId);
		
		if (urlContent == null) {
            log.error("areAllDone: no urlContent task information found '" + taskInstanceId + "'");
		    throw new URLContentException("No information for this task found.");
        }
        
        URLLearnerLocal learner = urlContent.getLearner(userId); 
		
		if (learner == null) {
            log.error("areAllDone: No matching learner found for task " + taskInstanceId + " user id " + userId + ". Unable to complete");
		    throw new URLContentException("User is not part of this task group.");
        }
        
        int numDone = (learner != null)? learner.getNumEntriesDone() : 0;
		
		// For example, with minNumToComplete 3, a learner with 2 done entries gets false and one
		// with 3 gets true.
		return (numDone >= urlContent.getMinNumToComplete());
    }
    
    /**
     * Creates and attaches a learner for a single user. Naming and create failures are reported as
     * URLContentException carrying only the cause's message.
     */
    private URLLearnerLocal createLearner(URLContentLocal urlContent, long userId) 
            throws URLContentException
    {
        try {
            URLLearnerLocal learner = URLLearnerUtil.getLocalHome().create();

            learner.setUserId(userId);
            urlContent.getLearners().add(learner);
            
            return learner;
            
        } catch (NamingException ne) {
            throw new URLContentException("failed to create learner: " + ne.getMessage());
        } catch (CreateException ce) {
            throw new URLContentException("failed to create learner: " + ce.getMessage());
        }
    }
    
    /**
     * get the statistics for the given learner
     * 
     * @param taskInstanceId
     * @param userId
     * @return
     * @throws URLContentException
     */
    public URLLearnerData getLearner(int taskInstanceId, long userId) 
        throws URLContentException
    {
        // Reading a user's statistics enrolls that user as a learner if no record exists, so this
        // getter can write to the store.
        log.debug("getLearner: taskInstanceId " + taskInstanceId + " userId " + userId);
		
		URLContentLocal urlContent = getUrlContentLocal(taskInstanceId);
		
		if (urlContent == null) {
            log.error("areAllDone: no urlContent task information found '" + taskInstanceId + "'");
		    throw new URLContentException("No information for this task found.");
        }
        
        URLLearnerLocal learner = urlContent.getLearner(userId); 
		
		if (learner == null) {
            learner = createLearner(urlContent, userId);
        }   
		
		return learner.getData();
    }
    
    /**
     * move to next session 
     * 
     * @param taskInstanceId
     * @param userId
     * @throws URLContentException
     * @throws EJBException
     */
    public DisplayTaskData completeSession(int taskInstanceId, long userId) throws URLContentException, EJBException {
        DisplayTaskData displayTaskData = null;
        // The minimum-done check runs first, so a learner who has not done enough never reaches
        // moveToNextTask.
        if (!isEnoughDone(taskInstanceId, userId)) {
            throw new URLContentException("Not enough pages have been viewed so you may not finish yet!");
        }
        
        try {
            // Lookup and controller failures are turned into URLContentException, while
            // SystemException is rethrown unchanged.
            displayTaskData = LearnerServiceDelegate.moveToNextTask(taskInstanceId, userId);
        } catch (TaskInstanceNotFoundException e) {
            throw new URLContentException("Task Instance not found: " + taskInstanceId, e);  
        } catch (ControllerException e) {
            throw new URLContentException("Controller reported an error", e);
        } catch (SystemException e) {
            throw e;
        }
        return displayTaskData;
    }
	
	 /**
     * notify staff of urlcontent on a separate thread
     */
    private void notifyStaffUrl(long taskInstanceId, String title, String toolType) {
        // Computes the staff path here and then runs the notification on its own thread, so the
        // calling method does not wait for it.
        String toolpath = URLContentAction.getStaffPath(taskInstanceId);
        NotifyStaffUrlThread notify = new NotifyStaffUrlThread(taskInstanceId, title, toolType, toolpath);
        notify.start();
    }
     
}
