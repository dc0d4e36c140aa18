/*
 * Keeps every learner of a learning session in one group named "class" and, per grouping id, a
 * GroupSet of subgroups whose members are those same Learner objects. Learners must join the class
 * through join before any group set naming them is built, because createGroup and updateGroup only
 * look learners up in the class group. findGroup picks the group a learner works in for a task: a
 * subgroup for group tasks, otherwise the whole class. Each create and update method has one
 * variant that resolves members through a map of cached users and one that resolves them by sid
 * directly.
 */
package com.renletia.ld.controller.learner;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.Task;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.UserNameData;
import com.renletia.ld.controller.tool.grouping.GroupingContent;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * All learners of a learning session together with the group sets created
 * for its groupings.
 */
public class LearnerGroup {
	private long sid;
	/**
	 * Class-wide group keyed by user id; subgroups reuse the Learner objects found here.
	 */
	private Group learners;
	/**
	 * One GroupSet per grouping, keyed by Long grouping id.
	 */
	private Map groupSets;

	private static Logger log = Logger.getLogger(LearnerGroup.class);

	/**
	 * Default constructor
	 */
	public LearnerGroup() {
		super();
		learners = new Group("class");
		groupSets = new HashMap();
	}

	/**
	 * Returns the sid
	 * 
	 * @return long
	 */
	public long getSid() {
		return sid;
	}

	/**
	 * Sets the sid
	 * 
	 * @param sid
	 */
	private void setSid(long sid) {
		this.sid = sid;
	}

	/**
	 * Returns the groupSets
	 * 
	 * @return Map
	 */
	public Map getGroupSets() {
		return groupSets;
	}

	/**
	 * Sets the groupSets
	 * 
	 * @param groupSets
	 */
	private void setGroupSets(Map groupSets) {
		this.groupSets = groupSets;
	}

	public void addGroupSet(GroupSet groupSet) {
		// Keyed by grouping id, so a second set for the same grouping replaces the first.
		this.groupSets.put(new Long(groupSet.getGroupingId()), groupSet);
	}

	public boolean containsGroupSet(long groupingId) {
		return this.groupSets.containsKey(new Long(groupingId));
	}

	public GroupSet getGroupSet(long groupingId) {
		return (GroupSet) this.groupSets.get(new Long(groupingId));
	}

	/**
	 * Throws ControllerException if the learner's user id has already joined the class.
	 */
	public void join(Learner learner) throws ControllerException {
		this.learners.join(learner);
	}

	public Learner join(UserData user, LearningSession learningSession)
			throws ControllerException {
		// Makes the call repeatable: a user who already joined gets the existing Learner back
		// instead of the already-joined error from the class group.
		if (this.hasJoined(user.getSid().longValue()))
			return findLearner(user.getSid().longValue());

		Learner newMember = new Learner(user.getSid(), learningSession);
		this.join(newMember);
		return newMember;
	}

	public boolean hasJoined(long userId) {
		return learners.hasJoined(userId);
	}

	public Group findGroup(Task task, Learner learner)
			throws ControllerException {
		if (task.isGroupTask()) {
			// The set is chosen by the sid of the task's group definition; for example definition
			// sid 7 looks up key 7L in groupSets, then the first group in that set holding the
			// learner's user id.
			long groupingId = task.getGroupDefinition().getSid();
			GroupSet groupSet = getGroupSet(groupingId);
			if (groupSet == null) {
				throw new ControllerException(new StringBuffer().append(
						"group set '").append(groupingId).append("' not found")
						.toString());
			}
			Group group = groupSet.getGroup(learner.getUserId());
			if (group == null) {
				throw new ControllerException(new StringBuffer().append(
						"no group for learner '").append(learner.getSid())
						.append("' found").toString());
			}
			return group;
		} else {
			// Non-group tasks are worked on by the whole class.
			return getLearners();
		}
	}

	/**
	 * Returns the learners
	 * 
	 * @return Group
	 */
	public Group getLearners() {
		return learners;
	}

	/**
	 * Sets the learners
	 * 
	 * @param learners
	 */
	private void setLearners(Group learners) {
		this.learners = learners;
	}

	public Learner findLearner(ShwaaUserData user) {
		return learners.findLearner(user);
	}

	public Learner findLearner(long userId) {
		return learners.findLearner(userId);
	}

	/**
	 * Requires every member sid to be a key in cachedUsers and that user to have joined the class
	 * already; this variant makes no not-found check of its own.
	 */
	public void createGroupSet(GroupingContent content, HashMap cachedUsers)
			throws ControllerException, UserNotFoundException {
		GroupSet groupSet = new GroupSet(content.getGroupingId());

		log.debug(new StringBuffer().append("number of groups: ").append(
				content.getGroups().size()).toString());

		Iterator i = content.getGroups().iterator();
		while (i.hasNext()) {
			groupSet.addGroup(createGroup((GroupData) i.next(), cachedUsers));
		}

		log.debug(new StringBuffer().append("group set: ")
				.append(groupSet).toString());
		
		// Added only after every group was built, so an exception from createGroup leaves
		// groupSets unchanged.
		addGroupSet(groupSet);
	} /* createGroupSet */

	/**
	 * A member with no learner in the class makes createGroup throw UserNotFoundException, and no
	 * set is added.
	 */
	public void createGroupSet(GroupingContent content)
			throws ControllerException, UserNotFoundException {
		GroupSet groupSet = new GroupSet(content.getGroupingId());

		log.debug(new StringBuffer().append("number of groups: ").append(
				content.getGroups().size()).toString());

		Iterator i = content.getGroups().iterator();
		while (i.hasNext()) {
			groupSet.addGroup(createGroup((GroupData) i.next()));
		}

		log.debug(new StringBuffer().append("group set: ").append(
				groupSet).toString());
		addGroupSet(groupSet);
	} /* createGroupSet */

	public void updateGroupSet(GroupingContent grouping, HashMap cachedUsers)
			throws ControllerException, UserNotFoundException {
		// The group set for this grouping must already exist. Groups are matched by name: unknown
		// names become new groups, known ones only gain members, and nothing is removed; existing
		// group "A" with users 1 and 2 plus incoming "A" with 2 and 3 leaves "A" with 1, 2 and 3.
		// Changes happen in place, so an exception midway keeps the groups already updated.
		GroupSet groupSet = getGroupSet(grouping.getGroupingId());
		Iterator i = grouping.getGroups().iterator();
		while (i.hasNext()) {
			GroupData groupData = (GroupData) i.next();
			Group group = groupSet.getGroup(groupData.getName());
			if (group == null) {
				Group newGroup = createGroup(groupData, cachedUsers);
				groupSet.addGroup(newGroup);
			} else {
				updateGroup(group, groupData, cachedUsers);
			}
		}
	} /* updateGroupSet */

	public void updateGroupSet(GroupingContent grouping)
			throws ControllerException, UserNotFoundException {
		GroupSet groupSet = getGroupSet(grouping.getGroupingId());
		Iterator i = grouping.getGroups().iterator();
		while (i.hasNext()) {
			GroupData groupData = (GroupData) i.next();
			Group group = groupSet.getGroup(groupData.getName());
			if (group == null) {
				Group newGroup = createGroup(groupData);
				groupSet.addGroup(newGroup);
			} else {
				updateGroup(group, groupData);
			}
		}
	} /* updateGroupSet */

	private Group updateGroup(Group oldGroup, GroupData groupData,
			HashMap cachedUsers) throws UserNotFoundException,
			ControllerException {
		Iterator i = groupData.getMembers().keySet().iterator();
		Learner learner;
		while (i.hasNext()) {
			UserNameData uData = (UserNameData) groupData.getMembers().get(
					i.next());
			// Skips current members so Group.join does not throw its already-joined error.
			if (!oldGroup.isMember(new Long(uData.getSid()))) {
				UserData user = (UserData) cachedUsers.get(new Long(uData
						.getSid()));
				// The learner is found through the cached user's sid, so the member's sid must be
				// a key in cachedUsers.
				learner = findLearner(user.getSid().longValue());
				oldGroup.join(learner);
			}
		}
		return oldGroup;
	} /* updateGroup */

	private Group updateGroup(Group oldGroup, GroupData groupData)
			throws ControllerException, UserNotFoundException {
		Iterator i = groupData.getMembers().keySet().iterator();
		Learner learner;
		while (i.hasNext()) {
			UserNameData uData = (UserNameData) groupData.getMembers().get(
					i.next());
			if (!oldGroup.isMember(new Long(uData.getSid()))) {
				learner = findLearner(uData.getSid());
				// A sid with no learner in the class is reported as UserNotFoundException.
				if (learner == null)
					throw new UserNotFoundException(uData.getSid());
				else
					oldGroup.join(learner);
			}
		}
		return oldGroup;
	} /* updateGroup */

	private Group createGroup(GroupData groupData, HashMap cachedUsers)
			throws UserNotFoundException, ControllerException {
		Group newGroup = new Group(groupData.getName());
		Iterator i = groupData.getMembers().keySet().iterator();
		while (i.hasNext()) {
			UserNameData uData = (UserNameData) groupData.getMembers().get(
					i.next());
			UserData user = (UserData) cachedUsers.get(new Long(uData.getSid()));
			// The subgroup holds the same Learner object as the class group, keyed by its user id.
			Learner learner = findLearner(user.getSid().longValue());
			newGroup.join(learner);
		}
		return newGroup;
	}

	private Group createGroup(GroupData groupData)
			throws ControllerException, UserNotFoundException {
		Group newGroup = new Group(groupData.getName());
		Iterator i = groupData.getMembers().keySet().iterator();
		while (i.hasNext()) {
			UserNameData uData = (UserNameData) groupData.getMembers().get(
					i.next());
			Learner learner = findLearner(uData.getSid());
			if (learner == null)
				throw new UserNotFoundException(uData.getSid());
			else
				newGroup.join(learner);
		}
		return newGroup;
	}

}
