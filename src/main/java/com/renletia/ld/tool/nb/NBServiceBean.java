/*
 * Backs a notice-board tool in which each task-instance session owns one section holding entries
 * built from content items. createSession creates the section for a session id, posts the initial
 * content through postToSession and then registers the staff monitor URL. Learners and staff read
 * and edit the section through getSectionBySession, getEntries, insertEntry and updateEntry.
 * refresh and post add further entries, and deleteSession removes the session's sections. Failures
 * inside the tool's own beans mostly surface as EJBException, while calls through the tool
 * contract mark the transaction rollback-only before rethrowing.
 */
package com.renletia.ld.tool.nb;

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
import com.renletia.ld.tool.nb.interfaces.NBEntryData;
import com.renletia.ld.tool.nb.interfaces.NBEntryLocal;
import com.renletia.ld.tool.nb.interfaces.NBEntryPK;
import com.renletia.ld.tool.nb.interfaces.NBEntryUtil;
import com.renletia.ld.tool.nb.interfaces.NBSectionData;
import com.renletia.ld.tool.nb.interfaces.NBSectionLocal;
import com.renletia.ld.tool.nb.interfaces.NBSectionLocalHome;
import com.renletia.ld.tool.nb.interfaces.NBSectionPK;
import com.renletia.ld.tool.nb.interfaces.NBSectionUtil;
import com.renletia.ld.tool.nb.interfaces.NBUserData;
import com.renletia.ld.tool.nb.interfaces.NBUserLocal;
import com.renletia.ld.tool.nb.interfaces.NBUserUtil;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.exception.SystemException;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;


import org.apache.log4j.Logger;

public abstract class NBServiceBean extends BaseSessionBean {
    /**
     * Tool type passed to the staff monitor notifier in notifyNoticeBoard.
     */
    public static final String TOOL_TYPE = "nb";

    private static Logger log = 
        Logger.getLogger(NBServiceBean.class);

	/**
	 * The order of the steps matters: postToSession finds the section by session id, so the
	 * section must be created with that id first. inputContentId must be non-null because it is
	 * unboxed, and outputContentDestination and outputContentId are not read here.
	 */
	public void createSession(
		AbstractTaskVO abTask,
		TaskInstanceData taskInstance,
		GroupData group,
		String outputContentDestination,
		Long inputContentId,
		Long outputContentId)
		throws ToolException, SystemException {
		
		try {
			log.debug("createSession: session id : " + taskInstance.getSid());
			SimpleTaskVO task = (SimpleTaskVO) abTask;

			//creating section for this session
			createSession(
				task,
				taskInstance,
				group,
				inputContentId.longValue());

			//fetching and posting initial content
			Content[] contents = ContentServiceDelegate.getContents(inputContentId);
			log.debug("content received: " + contents.length);
			postToSession(taskInstance.getSid(), contents);
			notifyNoticeBoard(taskInstance.getSid(), task.getTitle());
		} catch (NBException e) {
			// Each failure marks the transaction rollback-only, so a section and entries created
			// earlier in this call are undone with it.
			getSessionContext().setRollbackOnly();
			throw new ToolException(e);
		} catch (SystemException e) {
			getSessionContext().setRollbackOnly();
			// A SystemException passes through unchanged, while any other exception is wrapped in
			// a new SystemException.
			throw e;
		} catch (Exception e) {
			getSessionContext().setRollbackOnly();
			throw new SystemException(e);
		}
	}

    private void createSession(SimpleTaskVO task, 
                               TaskInstanceData instance, 
                               GroupData group, long contentId) {        
        try {
            // The section is created with only the task title, and the session id and input
            // content id are set afterwards.
            NBSectionLocal section = NBSectionUtil.getLocalHome().create(
                task.getTitle());                        
            section.setSessionId(instance.getSid());
            section.setContentId(contentId);

        } catch (NamingException e) {            
            throw new SystemException(e);
        } catch (CreateException e) {            
            throw new SystemException(e);
        }     
    }

    public NBUserData findUser(String login) {
        try {        
            Collection coll = NBUserUtil.getLocalHome().findByLogin(login);
            NBUserLocal user = (NBUserLocal)EJBUtil.findSingle(coll);                       
            return user.getData();
        } catch (NamingException e) {
            e.printStackTrace();
            throw new EJBException(e);            
        } catch (FinderException e) {
            e.printStackTrace();
            throw new EJBException(e);            
        }        
    }

    /**
     * Returns whatever moveToNextTask gives for this session and user, and the section lookup only
     * checks that the session exists.
     */
    public DisplayTaskData completeSession(long userId, int sessionId)
        throws NBException {
        try {
            //sending a user back to the DM
            DisplayTaskData displayTaskData = null;
            Collection coll = NBSectionUtil.getLocalHome().findBySessionId(sessionId);            
            NBSectionLocal section = (NBSectionLocal)EJBUtil.findSingle(coll);
            
            if (section == null)
                throw new NBException("no such session found: '"
                                + sessionId + "'");                    
            displayTaskData = LearnerServiceDelegate.moveToNextTask(sessionId, userId);
            
            return displayTaskData;
        } catch (NamingException e) {
            e.printStackTrace();
            throw new EJBException(e);            
        } catch (FinderException e) {
            e.printStackTrace();
            throw new EJBException(e);            
        } catch (TaskInstanceNotFoundException ex) {
            // Controller failures are reported to the caller as NBException, while naming and
            // finder failures become EJBException.
            throw new NBException("Task Instance not found", ex);
        } catch (ControllerException ex){
            throw new NBException("Controller reported an error",ex);
        } catch (SystemException e) {
            //just rethrowing it
            throw e;
        }                
    }    

    /**
     * Returns null both when no section matches the session and when the finder throws
     * FinderException.
     */
    public NBSectionData getSectionBySession(int sessionId) {
        try {
            Collection coll = NBSectionUtil.getLocalHome().findBySessionId(sessionId);            
            NBSectionLocal section = (NBSectionLocal)EJBUtil.findSingle(coll);
            if (section == null) return null;
            return section.getData();
        } catch (NamingException e) {
            e.printStackTrace();
            throw new EJBException(e);            
        } catch (FinderException e) {           
            return null;
        }        
    }

    /**
     * Loads the section's current content from the repository and adds an entry for each item
     * whose sid matches no entry's content id. For example, with entries for content ids 5 and 7
     * and repository items 5, 7 and 9, only 9 is added.
     */
    public void refresh(long sectionId) {
        try {
            NBSectionLocal section =
                NBSectionUtil.getLocalHome().findByPrimaryKey(new NBSectionPK(sectionId));
            long contentId = section.getContentId();
            
            //getting content from content repository
            ContentRepositoryLocal repo = ContentRepositoryUtil.getLocalHome().create();
            Content[] contents = repo.getContents(contentId);            
            repo.remove();            
            //iterating over content and adding if found something new
            for (int i = 0; i < contents.length; i++) {
                long cid = contents[i].getSid();
                // Only entries of this section make the item count as present.
                if (!hasEntryForContent(section, cid)) {
                    //adding it if not found
                    addContent(section, contents[i]);
                }
            }                
        } catch (ControllerException e) {
            throw new EJBException(e);
        } catch (NamingException e) {
            throw new EJBException(e);
        } catch (FinderException e) {
            throw new EJBException(e);
        } catch (CreateException e) {
            throw new EJBException(e);
        } catch (RemoveException e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Adds a hand-written entry that borrows the first entry's content id, so refresh finds no
     * new content id for it. On a section with no entries nothing is added and no error is
     * raised.
     */
    public void insertEntry(
        long sectionId,
        String newTitle,
        String newContent) throws NBException {
        try {
            //getting section
            NBSectionLocal section =
                NBSectionUtil.getLocalHome().findByPrimaryKey(new NBSectionPK(sectionId));
            //getting first Entry                                        
            Collection coll = section.getEntries();            
            Iterator itr = coll.iterator();            
            if (coll.size() > 0) {                                                
                NBEntryLocal entryFirst = (NBEntryLocal)itr.next();
                NBEntryLocal entry =
                    NBEntryUtil.getLocalHome().create(newTitle);                                           
                entry.setContent(newContent);                    
                //getting content id               
                entry.setContentId(entryFirst.getContentId());         
                //to insure that the content is shown
                entry.setDefineLater(new Boolean(false));
                 
                section.getEntries().add(entry);                        
            }              
        } catch (NamingException e) {
            throw new EJBException(e);
        } catch (FinderException e) {
            throw new EJBException(e);
        } catch (CreateException e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Replaces the title and body of one entry and always clears the define-later and HTML flags,
     * whatever they held before.
     */
    public void updateEntry(
        int entryId,
        String newTitle,
        String newContent) throws NBException {
        
        try {
            //getting entry
            NBEntryLocal entry =
                NBEntryUtil.getLocalHome().findByPrimaryKey(new NBEntryPK(entryId));           
            if (entry == null) throw new NBException("no such entry found");
            entry.setTitle(newTitle);
            entry.setContent(newContent);
            //to insure that the content is shown
            entry.setDefineLater(new Boolean(false));
            //setting to non html
            entry.setIsHTML(new Boolean(false));
        } catch (NamingException e) {
            throw new EJBException(e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * A missing section gives null, while a section with no entries gives an empty array.
     */
    public NBEntryData[] getEntries(long sectionId) {
        try {            
            NBEntryData[] entries = null;
            
            //getting section
            NBSectionLocal section = NBSectionUtil.getLocalHome().
                findByPrimaryKey(new NBSectionPK(sectionId));
            //getting entries
            Collection coll = section.getEntries();            
            // The array is sized from the collection before filling, and entries go in the
            // collection's iteration order.
            entries = new NBEntryData[coll.size()];            
            Iterator itr = coll.iterator();
            int i = 0;
            while (itr.hasNext()) {
                NBEntryLocal entry = (NBEntryLocal)itr.next();
                entries[i] = entry.getData();
                i++;
            }
                        
            return entries;
        } catch (NamingException e) {
            e.printStackTrace();
            throw new EJBException(e);            
        } catch (FinderException e) {            
            return null;
        }        
    }
        
    /**
     * Adds every item with no check for existing entries, so posting the same content twice yields
     * two entries. Unlike postToSession, the section is found by its primary key, and a missing
     * section becomes an NBException.
     */
    public void post(long sectionId, Content[] contents) throws NBException {
        try {
            //getting section 
            NBSectionLocal section = NBSectionUtil.getLocalHome().
                findByPrimaryKey(new NBSectionPK(sectionId));
            //posting content
            for (int i = 0; i < contents.length; i++) {
                addContent(section, contents[i]);
            }            
        } catch (FinderException e){
            throw new NBException("section '"+sectionId+"' not found");
        } catch (NamingException e) {
            throw new EJBException(e);
        }
    }

    /**
     * Linear scan of the section's entries, so refresh costs contents times entries comparisons.
     */
    private boolean hasEntryForContent(NBSectionLocal section, long cid) {
        Iterator itr = section.getEntries().iterator();
        while (itr.hasNext()) {
            if (((NBEntryLocal) itr.next()).getContentId() == cid) return true;
        }
        return false;
    }
    
    /**
     * Copies title, body, URL, creation date, sid and the define-later and HTML flags from the
     * content item onto a new entry.
     */
    private void addContent(NBSectionLocal section, Content content) {
        try {            
            NBEntryLocal entry =
                NBEntryUtil.getLocalHome().create(content.getTitle());            
            entry.setContent(content.getBody());
            entry.setContentURL(content.getBodyURL());
            entry.setPostDate(content.getDateCreatedJavaDate());
            entry.setContentId(content.getSid());
            entry.setDefineLater(content.isDefineLater());
            entry.setIsHTML(content.isHTML());
            
            // The new entry is linked to this section only through this add to its entries
            // collection.
            section.getEntries().add(entry);
        } catch (NamingException e) {
            throw new EJBException(e);
        } catch (CreateException e) {
            throw new EJBException(e);
        }      
    }
    
    /**
     * Finds the section by session id rather than by primary key, and is called by createSession
     * right after the section is given that id.
     */
    public void postToSession(long sessionId, Content[] contents) throws NBException {
        try {
            //getting section
            Collection coll = NBSectionUtil.getLocalHome().findBySessionId(sessionId);            
            NBSectionLocal section = (NBSectionLocal)EJBUtil.findSingle(coll);
            
            //posting content
            for (int i = 0; i < contents.length; i++) {
                addContent(section, contents[i]);
            }            
            
        } catch (NamingException e) {
            throw new EJBException(e);
        } catch (FinderException e) {
            throw new NBException(e);
        }
    }
    
    public void notifyNoticeBoard(long taskInstanceId,String title)
            throws NBException {
        try {
            // For taskInstanceId 42 this gives
            // "tool/nb/nb.do?method=getMonitorNoticeBoard&sessionId=42", so the task instance id
            // is used as the session id.
            String toolpath =
                "tool/nb/nb.do?method=getMonitorNoticeBoard&sessionId="
                    + taskInstanceId;
            StaffMonitorNotifier.notifyControllerOfURL(
                taskInstanceId,
                TOOL_TYPE,
                title,
                toolpath);
        } catch (ControllerException e) {
            throw new NBException(e);
        }
    }
    
    /**
     * The content ids are not read; any failure marks the transaction rollback-only and becomes a
     * SystemException.
     */
    public void deleteSession(
		TaskInstance taskInstance,
		Long inputContentId,
		Long outputContentId)
		throws ToolException, SystemException {
		
			try {
				deleteSession(taskInstance);				
			} catch (Exception ex) {
				getSessionContext().setRollbackOnly();
				throw new SystemException(ex);
			}
    		
   
    }
    
	/**
	 * Removes every section found for the instance's session id, not only the first one.
	 */
	public void deleteSession(TaskInstance instance) {
		try {
			NBSectionLocalHome localHome =
				NBSectionUtil.getLocalHome();

			Collection coll = localHome.findBySessionId(instance.getSid());
			Iterator iter = coll.iterator();
			NBSectionLocal nbLocal = null;
			while (iter.hasNext()) {
				nbLocal = (NBSectionLocal) iter.next();
				nbLocal.remove();
			}
		} catch (Exception e) {
			// Only the message of the failure is kept in the SystemException, not the exception
			// itself.
			throw new SystemException(e.getMessage());
		}
	}
}
