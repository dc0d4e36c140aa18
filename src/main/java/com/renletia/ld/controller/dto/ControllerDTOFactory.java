/*
 * Converts controller-side objects (groups, learners, learning sessions, organisations, tool URLs,
 * sync tasks) into the serializable data holders of this package, using static methods only. The
 * builders that show people share the private getUser helper. It reads user details from the
 * per-session user cache held by the LearningSession singleton and, on a miss, asks the user
 * service and writes the result back to that cache. The array builders call the single-object
 * builders once per element, so an exception from any element ends the whole call.
 */
package com.renletia.ld.controller.dto;

import com.renletia.ld.controller.Activity;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.LearningSessionException;
import com.renletia.ld.controller.OptionalTaskInstance;
import com.renletia.ld.controller.SyncTaskInstance;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.ToolUrl;
import com.renletia.ld.controller.learner.Group;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserManagementException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class ControllerDTOFactory {

	private static Logger log = Logger.getLogger(ControllerDTOFactory.class);
	
	/**
	 * Builds a GroupData whose members map is keyed by each learner's user id as a Long and holds
	 * that learner's name data. Two members with the same user id leave only the last one in the
	 * map. Throws UserNotFoundException when a member is neither cached nor known to the user
	 * service.
	 */
	public static GroupData buildGroupData(Group group, long learningSessionId) throws UserNotFoundException{
		log.debug("getGroup: " + group);
		GroupData groupData = new GroupData(group.getSid(), group.getName());
		HashMap users = new HashMap();
		Iterator i = group.getMembers().keySet().iterator(); 
		// The cache map is fetched once, before the loop, with the session id in string form, e.g.
		// 42 becomes "42".
		HashMap cachedUsers = LearningSession.getInstance().getLearningSessionUsers(String.valueOf(learningSessionId));
		while(i.hasNext()){
			Learner learner = (Learner)group.getMembers().get(i.next());
			UserNameData userData = getUser(learner, cachedUsers);
			users.put(new Long(learner.getUserId()), userData);
		}
		log.debug("created UserData map");
		groupData.setMembers(users);
		return groupData;
	}

	public static SimpleOrganisationData buildOrganisationData(OrganisationCompleteData org){
		return new SimpleOrganisationData(org.getSid(),org.getName(),org.getDescription(),org.isAccountOrganisation(),org.isReadOnly(),org.getUsers().size());
	}
	
	public static LearningSessionData buildLearningSessionData(LearningSession lsession) {
		// learnerCount is copied from the learner group's size at build time.
		return new LearningSessionData(lsession.getSid(), lsession.getTitle(), lsession.getDescription(), lsession.getStatus(), lsession.getOrganisationId(), lsession.getStartedTime(), lsession.getLearnerGroup().getLearners().size(), lsession.getArchived(), 
				lsession.getLearningDesignId(), lsession.isAvailable());
	}

	/**
	 * Returns an array in the same order as the list, and an empty list gives an empty array.
	 * Every element must be a LearningSession, or a ClassCastException is thrown.
	 */
	public static LearningSessionData[] buildLearningSessionDatas(List list) {
		LearningSessionData[] result = new LearningSessionData[list.size()];
		for (int j=0; j < list.size(); j++) {
			LearningSession element = (LearningSession)list.get(j);
			result[j] = buildLearningSessionData(element);
		}
		return result;
	}

	public static LearningSessionData buildDetailedLearningSessionData(long userId, LearningSession lsession) throws UserManagementException {
		LearningSessionData data = buildLearningSessionData(lsession);
		// Sessions whose organisation id is still NOT_INITIALISED skip the lookup. Their
		// organisation stays null while organisationId keeps the raw value.
		if (lsession.getOrganisationId() != LearningSession.NOT_INITIALISED) {
			// The organisation is looked up on behalf of userId, and a UserManagementException
			// from the lookup reaches the caller.
			data.setOrganisation(buildOrganisationData(UserServiceDelegate.findOrganisation(lsession.getOrganisationId(), userId)));
		}
		return data;
	}

	public static LearningSessionData[] buildDetailedLearningSessionDatas(long userId, List list) throws UserManagementException {
		LearningSessionData[] result = new LearningSessionData[list.size()];
		for (int j=0; j < list.size(); j++) {
			LearningSession element = (LearningSession)list.get(j);
			result[j] = buildDetailedLearningSessionData(userId, element);
		}
		return result;
	}

	public static ActivityData buildActivityData(Activity activity) {
		return new ActivityData(activity.getSid(), activity.getTitle(), activity.getDescription(), false);
	}


	/**
	 * Gets the learner's UserData from cachedUsers. If it is not there,
	 * it is looked up through the user service and added to the
	 * learning session's user cache.
	 * @param learner
	 * @param cachedUsers A hashmap with UserData obj
	 * @return UserNameData built from the learner's UserData
	 * @throws UserNotFoundException 
	 */
	private static UserNameData getUser(Learner learner, HashMap cachedUsers) throws UserNotFoundException {
		
		// A null cache map is treated like a miss, so the learner is then fetched from the user
		// service.
		UserData user = cachedUsers == null ? null: (UserData)cachedUsers.get(new Long(learner.getUserId()));
		
		if(user == null){
			user = UserServiceDelegate.findCompleteUser(learner.getUserId());
			// The fetched user is stored under the learner's own session sid in string form, so
			// later builds for that session find it without another service call.
			LearningSession.getInstance().cacheLearningSessionUsers(String.valueOf(learner.getLearningSession().getSid()), user);
		}
		
		UserNameData userData = new UserNameData(user.getSid().longValue(), 
				user.getLogin(), 
				user.getFirstName(), 
				user.getLastName());
		
		return userData;
	}

	/**
	 * Groups the URLs by tool type, one ToolUrlGroupData per distinct type. For example, types A,
	 * B, A give two groups, with A holding the first and third URL in input order. The groups come
	 * back in HashMap iteration order, and an empty input gives an empty array.
	 */
	public static ToolUrlGroupData[] buildToolUrlGroupData(ToolUrl[] urls){
		HashMap tools = new HashMap();
		for(int i = 0; i < urls.length; i++){
			ToolUrlGroupData toolGroup = (ToolUrlGroupData)tools.get(urls[i].getToolType());
			if(toolGroup == null){
				toolGroup = new ToolUrlGroupData(urls[i].getToolType());
				tools.put(toolGroup.getTooltype(), toolGroup);
			}
			toolGroup.addToolUrl(urls[i]);
		}
		return (ToolUrlGroupData[])tools.values().toArray(new ToolUrlGroupData[tools.size()]);
	}

	/**
	 * Builds one LearnerData per learner in the same order, taking names from getUser and progress
	 * fields from the learner's current and past task instances.
	 */
	public static LearnerData[] buildLearnerData(Learner[] learners, long learningDesignId) 
		throws LearningSessionException, UserNotFoundException
	{
		log.debug("buildLearnerData: learningDesignId : " + learningDesignId);
		LearnerData[] data = new LearnerData[learners.length];
		HashMap cachedUsers = LearningSession.getInstance().getLearningSessionUsers(String.valueOf(learningDesignId));
		log.debug("buildLearnerData: cachedUsers" + cachedUsers);
		
		for(int i = 0; i < learners.length; i++){
			UserNameData userData = getUser(learners[i], cachedUsers);			
			data[i] = new LearnerData(learners[i].getSid(),
					learners[i].getUserId(),
					learners[i].getStatus(),
					userData.getLogin(),
					userData.getFirstName(),
					userData.getLastName());
			TaskInstance taskInstance = learners[i].getCurrentTaskInstance();
			
			if(taskInstance == null){
				data[i].setTaskId(0);
				data[i].setActivityId(0);
			}else{
				// Example: a learner in an optional task with sid 7 and no current activity gets
				// taskId 7 and activityId 7. A non-optional task in the same state gets activityId
				// 0.
				data[i].setTaskId(taskInstance.getTaskSid());
				Activity act = learners[i].getCurrentActivity(); 
				if (act == null) {
					/* without a current activity, an optional task uses its task id as activity id */
					if (learners[i].getCurrentTaskInstance() instanceof OptionalTaskInstance) {
						data[i].setActivityId(taskInstance.getTaskSid());
					} else {
						data[i].setActivityId(0);
					}
				} else {
					data[i].setActivityId(act.getSid());
				}
			}
						
			data[i].setPastTaskIds(learners[i].getPastTaskInstanceIds());
			
			/* the current task urls come from the learner's checkup */
			data[i].setCurrentTaskUrls(learners[i].checkup());
		}

		return data;
	}	
	
	/**
	 * Maps each sync task instance to its sid, its task sid as syncId and its sync point's
	 * teacher-sync flag, keeping array order.
	 */
	public static SyncPointData[] buildSyncPointData(SyncTaskInstance[] tasks) 
		throws LearningSessionException
	{
		SyncPointData[] data = new SyncPointData[tasks.length];
		for (int i = 0; i < tasks.length; i++){
			data[i] = new SyncPointData(tasks[i].getSid(),
					tasks[i].getTaskSid(),
					tasks[i].getSyncPoint().isTeacherSyncOn());
		}
		
		return data;
	}
}
