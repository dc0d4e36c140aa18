package com.renletia.ld.controller.learner;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A group of learners, keyed by user id.
 */
public class Group implements Serializable {

	private long sid;
	private String name;
	/**
	 * Keys are Long user ids and values are Learner objects, always put together by join.
	 */
	private Map members;

	private static Logger log = Logger.getLogger(Group.class);

	/**
	 * Default constructor
	 */
	private Group() {
		super();
	}

	/**
	 * Constructor setting the required properties
	 */
	public Group(String name) {
		this.name = name;
		members = new HashMap();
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
	 * Returns the name
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name
	 * 
	 * @param name
	 */
	private void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the members
	 * 
	 * @return Map
	 */
	public Map getMembers() {
		return members;
	}

	/**
	 * Sets the members
	 * 
	 * @param members
	 */
	private void setMembers(Map members) {
		this.members = members;
	}

	/**
	 * Adds a learner to the group.
	 */
	public void join(Learner learner) throws ControllerException {
		// Joining twice is an error, not a no-op. The message names the group sid, not its name.
		if (hasJoined(learner)) {
			throw new ControllerException(new StringBuffer().append("UserData ")
					.append(learner.getUserId()).append(
							" has already joined the group '").append(
							this.getSid()).append("'").toString());
		}
		// The key must be a Long, because hasJoined, findLearner and isMember all look up with
		// Long keys. A key of any other type would never match.
		members.put(new Long(learner.getUserId()), learner);
	}

	/**
	 * Returns true if the learner has joined the group.
	 */
	public boolean hasJoined(Learner learner) {
		log.debug(new StringBuffer().append("learner: ").append(learner)
				.toString());
		return hasJoined(learner.getUserId());
	}

	/**
	 * Returns true if the learner has joined the group.
	 */
	public boolean hasJoined(long userId) {
		log.debug(new StringBuffer().append("members: ").append(members)
				.toString());
		if (members.containsKey(new Long(userId)))
			return true;
		return false;
	}

	/**
	 * Returns the number of members of the group.
	 */
	public int size() {
		return members.size();
	}

	/**
	 * All learners of the group are taken to the next task.
	 */
	public void toNextTask(PersistenceSession sess) throws ControllerException {
		// The next task instance is fetched for each learner just before moving it. HashMap gives
		// no defined order.
		Iterator i = members.keySet().iterator();
		while (i.hasNext()) {
			Learner learner = (Learner) members.get(i.next());
			learner.toNextTask(sess, learner.getNextTaskInstance(sess));
		}
	} /* toNextTask */

	/**
	 * Returns true if every member in the group has completed the assignment.
	 */
	public boolean checkCompletion() {
		// An empty group counts as completed.
		Iterator i = members.keySet().iterator();
		while (i.hasNext()) {
			Learner learner = (Learner) members.get(i.next());
			// status 4 marks a completed learner
			if (learner.getStatus() != Learner.COMPLETED)
				return false;
		}
		return true;
	}

	/**
	 * Retrieves the learner for a user. Returns null if no learner is found.
	 */
	public Learner findLearner(ShwaaUserData user) {
		// The key is whatever getUid returns, and it only matches entries whose Long key is equal
		// to it.
		return (Learner) members.get(user.getUid());
	}

	/**
	 * Retrieves the learner for a user. Returns null if no learner is found.
	 */
	public Learner findLearner(long userId) {
		return (Learner) members.get(new Long(userId));
	}

	public boolean isMember(Long userId) {
		return members.containsKey(userId);
	}

	public Iterator getUserIds() {
		return members.keySet().iterator();
	}

	/**
	 * Returns a new array, so changing the array does not change membership.
	 */
	public Learner[] getLearners() {
		return (Learner[]) members.values().toArray(
				new Learner[members.size()]);
	}
}
