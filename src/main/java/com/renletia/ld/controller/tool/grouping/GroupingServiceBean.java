/*
 * Session bean logic that builds, extends and reads groupings for a task instance. createSession
 * turns the task's group definition and the group's members into a Grouping, lets the algorithm
 * split them, stores it and pushes a GroupingContent snapshot to the learner service.
 * updateGrouping reloads the stored grouping, places one more user and pushes a new snapshot.
 * getGroupingData and toContent both turn stored user ids into names through convertGroup, which
 * prefers users cached in the learning session and fetches and caches the rest. Each operation
 * opens its own PersistenceSession and closes it in a finally block.
 */
package com.renletia.ld.controller.tool.grouping;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.GroupDefnVO;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.SingleTask;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.dto.UserNameData;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * GroupingServiceBean creates and updates groupings.
 */
public abstract class GroupingServiceBean extends BaseSessionBean {
    private static Logger log = Logger.getLogger(GroupingServiceBean.class);

    /**
     * Construct a grouping and persist.
     */
    public void createSession(AbstractTaskVO taskVo, TaskInstanceData taskInstanceData, GroupData group, 
    		String outputContentDestination, Long inputContentId, Long outputContentId) throws ToolException, SystemException { 
        // Builds a SingleTask from the value object only to read its grouping definition; no
        // learner output or remarks are passed on.
        try {
            log.debug("createSession");
            SingleTask task = new SingleTask(taskVo);
            createSession(taskInstanceData, task.getGroupingDefinition(), null, null, outputContentId, outputContentDestination, group);
        } catch (ControllerException ex) {
            // Marks the container transaction for rollback so a grouping inserted before the
            // failure is not committed, then rethrows; the other handlers do the same.
            getSessionContext().setRollbackOnly();
            ex.printStackTrace();
            throw new ToolException(ex);
        } catch (SystemException ex) {
            getSessionContext().setRollbackOnly();
            ex.printStackTrace();
            throw ex;
        } catch (Exception ex) {
            getSessionContext().setRollbackOnly();
            ex.printStackTrace();
            throw new ToolException(ex);
        }
    }
    
    /**
     * Create and persist a grouping. 
     */
    private void createSession(TaskInstanceData taskInstance, GroupDefnVO groupDefinition, String learnerOutput, 
    				String learnerRemarks, Long contentSid, String outputDestination, GroupData groupData) 
        throws ToolException, SystemException, ControllerException {
        PersistenceSession sess = null;
        try {
            log.debug("createSession:");
            
            sess = new PersistenceSession();
            GroupingDAO dao = new GroupingDAO(sess);
            
            // mainGroupName comes from the group being split, groupingId from the definition's sid
            // and definitionId from its content sid.
            Grouping grouping = new Grouping(taskInstance.getSid(), groupData.getName(), groupDefinition.getSid(), groupDefinition.getDefnContentSid(), outputDestination);
            
            // Get a list of users in the group: 
            List users = new ArrayList(groupData.getMembers().keySet());
            // Users are the member map's keys in HashMap order. On this first call the algorithm
            // creates the subgroups and puts each user into the smallest one, with ties going to
            // the earliest. For example, five users and two groups fill in the order G1, G2, G1,
            // G2, G1, ending with sizes 3 and 2.
            grouping.doGrouping(users);
            dao.insert(grouping);
            // toContent copies each group's sid, which a newly built Group holds as 0, so the
            // snapshot is built only after the grouping has been inserted and flushed.
            sess.flush();

            // Pushes the snapshot to the learner service under the task instance sid.
            LearnerServiceDelegate.handleGroupingContent(taskInstance.getSid(), toContent(grouping, taskInstance.getLearningSessionId()));
        } catch (UserNotFoundException ex) {
            ex.printStackTrace();
            throw new ToolException(ex);
        } catch (TaskInstanceNotFoundException ex) {
            ex.printStackTrace();
            throw new ToolException(ex);
        } catch (ControllerException ex) {
            ex.printStackTrace();
            throw new ToolException(ex);
        } finally {
            // The session is closed whether or not the work succeeded; sess stays null only if the
            // PersistenceSession constructor failed.
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Assign a user to a group of the existing grouping and persist the result.
     */
    public void updateGrouping(long userId, long taskInstanceId, long lsessionId) throws ToolException, SystemException { 
        PersistenceSession sess = null;
        try {
            log.debug("updateGrouping");
            
            sess = new PersistenceSession();
            GroupingDAO dao = new GroupingDAO(sess);
            // When no grouping is stored for the task instance, find returns null and the next
            // line throws; the final Exception handler wraps that in a ToolException.
            Grouping grouping = dao.find(taskInstanceId);

            // Places only this user. If the user is already in a subgroup nothing changes;
            // otherwise the user joins the currently smallest subgroup. Subgroups are created
            // first only when none exist yet.
            grouping.getGrouper().doGrouping(grouping, grouping.getDefinition(), userId);
            // The update and the snapshot below run even when the user was already placed, so
            // repeated calls resend the same content.
            dao.update(grouping);
            sess.flush();
            
            LearnerServiceDelegate.handleGroupingContent(taskInstanceId, toContent(grouping, lsessionId));
        } catch (ToolException ex) {
            getSessionContext().setRollbackOnly();
            ex.printStackTrace();
            throw ex;
        } catch (UserNotFoundException ex) {
            getSessionContext().setRollbackOnly();
            ex.printStackTrace();
            throw new ToolException(ex);
        } catch (TaskInstanceNotFoundException ex) {
            getSessionContext().setRollbackOnly();
            ex.printStackTrace();
            throw new ToolException(ex);
        } catch (ControllerException ex) {
            getSessionContext().setRollbackOnly();
            ex.printStackTrace();
            throw new ToolException(ex);
        } catch (SystemException ex) {
            getSessionContext().setRollbackOnly();
            ex.printStackTrace();
            throw ex;
        } catch (Exception ex) {
            getSessionContext().setRollbackOnly();
            ex.printStackTrace();
            throw new ToolException(ex);
        } finally {
            if (sess != null) {
                sess.close();
            }
        }
    }

    /**
     * Get the members of every group in the grouping, keyed by group name.
     */
    public Map getGroupingData(long userId, long taskInstanceId, long lsessionId) throws UserNotFoundException, SystemException, TaskInstanceNotFoundException {
        PersistenceSession sess = null;
        try {
            log.debug("getGroupingData");
            sess = new PersistenceSession();
            GroupingDAO dao = new GroupingDAO(sess);
            // If no grouping exists, grouping is null and the getGroups call below throws a
            // runtime exception that passes through the handlers unchanged, apart from closing the
            // session.
            Grouping grouping = dao.find(taskInstanceId);
            
            // Fetched once and shared by the conversion of every group.
            HashMap cachedUsers = getCachedUserFromSession(lsessionId);
            
            Map groups = new HashMap();
            Iterator iter = grouping.getGroups();
            while (iter.hasNext()) {
                Group group = (Group)iter.next();
                List members = convertGroup(group, cachedUsers, lsessionId);                
                // Keys are group names, so groups with the same name would replace one another in
                // the map. RandomGrouping names them Group 1 to Group n, giving for example {Group
                // 1=[...], Group 2=[...]}.
                groups.put(group.getName(), members);
            }
            return groups;
        } catch (UserNotFoundException ex) {
            getSessionContext().setRollbackOnly();
            throw ex;
        } catch (SystemException ex) {
            getSessionContext().setRollbackOnly();
            throw ex;
        } catch (TaskInstanceNotFoundException ex) {
            getSessionContext().setRollbackOnly();
            throw ex;
        } finally {
            if (sess != null)
                sess.close();
        }
    }

    /**
     * Does nothing, so the stored grouping is left in place.
     */
    public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) 
            throws ToolException, SystemException {
    	// delete sessions if we need to
    }

    /**
     * find users in the cache
     */
    private HashMap getCachedUserFromSession(long lsessionId) throws TaskInstanceNotFoundException {
        // The learning session id is passed as a String. convertGroup accepts a null map here.
        return LearningSession.getInstance().getLearningSessionUsers(String.valueOf(lsessionId));
    }

    /**
     * Get a list of UserNameData. 
     */
    private List convertGroup(Group group, HashMap cachedUsers, long lsessId) throws UserNotFoundException {
        // Cache hits need the cache to be keyed by Long user ids, the type the group iterator
        // yields.
        List users = new ArrayList();
        Iterator iter = group.iterator();
        while (iter.hasNext()) {
            Long userId = (Long)iter.next();
            UserData user = cachedUsers != null ? (UserData)cachedUsers.get(userId) : null;
            if (user == null) {
                // On a cache miss, loads the full user, which can raise UserNotFoundException, and
                // adds it to the learning session cache.
                user = UserServiceDelegate.findCompleteUser(userId.longValue());
                LearningSession.getInstance().cacheLearningSessionUsers(String.valueOf(lsessId), user);
            }
            // Only the sid, login, first name and last name are carried forward.
            UserNameData userNameData = new UserNameData(user.getSid().longValue(), user.getLogin(), user.getFirstName(), user.getLastName());
            users.add(userNameData);
        }
        return users;
    }

    /**
     * convert grouping to grouping content
     */
    private GroupingContent toContent(Grouping grouping, long lsessionId) throws UserNotFoundException, TaskInstanceNotFoundException {
        // Builds the snapshot sent to the learner service, with one GroupData per subgroup holding
        // its sid, name and members.
        GroupingContent content = new GroupingContent();
        content.setMainGroup(grouping.getMainGroupName());
        content.setGroupingId(grouping.getGroupingId());
        HashMap cachedUsers = getCachedUserFromSession(lsessionId);
        
        Iterator iter = grouping.getGroups();
        while (iter.hasNext()) {
            Group group = (Group)iter.next();
            GroupData data = new GroupData();
            data.setSid(group.getSid());
            data.setName(group.getName());
            List members = convertGroup(group, cachedUsers, lsessionId);
            Map memberMap = new HashMap();
            // Re-keys the converted members by user sid; for example, members with sids 7 and 9
            // become {7=data for 7, 9=data for 9}.
            for (int i = 0; i < members.size(); i++) {
                UserNameData user = (UserNameData)members.get(i);
                memberMap.put(new Long(user.getSid()), user);
            }
            data.setMembers(memberMap);
            content.addGroup(data);
        }
        return content;
    }
}
