package com.renletia.ld.controller;

import com.renletia.ld.controller.dao.LearnerDAO;
import com.renletia.ld.controller.design.LearningDesign;
import com.renletia.ld.controller.learner.Group;
import com.renletia.ld.controller.learner.LearnerGroup;
import com.renletia.ld.controller.session.LearningDesignSession;
import com.renletia.ld.controller.web.WebApplicationContext;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

/**
* A Learning Session defines in a concrete fashion how a Learning Design is carried
* out (cf. "performance" or "enactment" of a script in a theatre setting). A Learning Session
* is associated with a Learning Design and an organisation.
* 
*/
public class LearningSession implements Serializable {
	/**
	 * Status values. ACTIVE, ARCHIVED and PREVIEW belong to the archived field and share the
	 * numbers 0 and 2 with CREATED and RUNNING, so do not mix the two sets.
	 */
	public final static int CREATED = 0;
	public final static int RUNNING = 2;	

	public final static long NOT_INITIALISED = -1;
	
	public final static int ACTIVE = 0;
	public final static int ARCHIVED = 1;
	public final static int PREVIEW = 2;
	
	/** session id */
	private long sid;
	
	private String title;
	private  String description;
	/** session status */
	private  int status;
	/** user id of the session owner */
	private long ownerId;
	/** organisation id */
	private long organisationId;
	/** learner group */
	private LearnerGroup learnerGroup;
	/** learning design id */
	private int learningDesignId;
	/** The learning design that defines this session */
	private  LearningDesign design;
	/** The time when session has started */
	private Date startedTime;
	/** whether the learning session is active, archived or a preview */
	private int archived;
	/** whether the session is available */
	private boolean available;
	
	private Set taskInstance;

	public Set getTaskInstance() {
		return taskInstance;
	}
	public void setTaskInstance(Set taskInstance) {
		this.taskInstance = taskInstance;
	}


	private static Logger log = Logger.getLogger(LearningSession.class);

	/** Private no-arg constructor. */
	private LearningSession() {
	}

	/**
	 * Sets up a Learning Session and instantiates the Learning Group.
	 * @param owner
	 * @param ldId the learning design id.
	 * @param title the title of the session
	 * @param desc description of session
	 */
	public LearningSession(ShwaaUserData owner, int ldId, String title, String desc , String sessionType) {
		// organisationId -1 marks "no organisation", and start refuses to run until
		// setOrganisation changes it. sessionType must not be null. Only the exact, case-sensitive
		// "preview" gives PREVIEW; anything else gives ACTIVE.
		this.learningDesignId=ldId;
		design = new LearningDesign(ldId);
		this.title = title;
		this.description = desc;
		this.ownerId = owner.getUid();
		this.status=CREATED;
		this.organisationId=NOT_INITIALISED;
		learnerGroup = new LearnerGroup();

		if (sessionType.equals("preview")) {
			archived=PREVIEW;
		} else {
			archived=ACTIVE;
		}
		available=true;
	}

	/**
	 * Sets up an instance. The instance is uninitialised and has no ids.
	 * @return the new instance
	 */
	public static LearningSession getInstance() {
		// Fields keep Java defaults. status 0 equals CREATED, organisationId is 0 rather than -1,
		// and learnerGroup is null. The design is built lazily by getLearningDesign.
		return new LearningSession();
	}

	/**
	 * Sets the organisation for execution of session. 
	 * @param organisationId the organisation id
	 * @throws ControllerException organisation can only be set if status is CREATED
	 */
	public void setOrganisation(long organisationId) throws ControllerException{
		// The organisation is fixed once the session leaves CREATED. join checks membership
		// against it.
		if (getStatus()== CREATED) {
			this.organisationId = organisationId;
		} else {
			throw new ControllerException("can not set organisation for learning session '"+ getSid()+"' in status '"+getStatus()+"'");
		}
	}
	
	/**
	 * Joins a user to this learning session and moves the new learner to the first task.
	 * 
	 * @param sess persistence session
	 * @param user the user. 
	 * @return DisplayTaskData a data object that describes the first task to display
	 */
	public DisplayTaskData join(PersistenceSession sess, UserData user)  throws ControllerException{
		log.debug("join");
		// Both checks run before learnerGroup.join, so a rejected user leaves the group unchanged.
		if (getStatus() != RUNNING){
			throw new ControllerException("can not join learning session " + getSid() +  " status " + getStatus());
		}

		if (!user.isInOrganisation(new Long(organisationId))){
			throw new ControllerException("user '"+user.getSid()+"' can not join: not a member");
		}
		
		Learner newLearner = learnerGroup.join(user, this);
		
		log.debug("user '"+ user.getSid() + "' joined learning session '"+getSid()+"'");

		// find and participate in first task instance
		
		TaskInstance taskInstance = newLearner.getNextTaskInstance(sess);
				
		// move to next task instance and display tool
		DisplayTaskData displayTaskData = newLearner.toNextTask(sess, taskInstance);
		
		// Set after toNextTask has built the display data, and before the DAO update so the
		// current task is persisted with the learner.
		newLearner.setCurrentTaskInstance(taskInstance);
		
		// populate the current task
		LearnerDAO dao = new LearnerDAO(sess);
		dao.update(newLearner);

		displayTaskData.setMessageType(MessageType.START_NEW_TASK);
		return displayTaskData;
	}	

	/**
	 * Starts the learning session. Sets up task instances.
	 * @throws ControllerException if status is not CREATED or no orgnisation is set.
	 */
	public void start(PersistenceSession sess) throws ControllerException {
		log.info("learning session '"+getSid()+"' starts");
		// Order matters: checks, then init creates the session data, then the design is marked
		// used, then RUNNING. If init throws, status stays CREATED.
		if (getStatus() != CREATED) {
			throw new ControllerException("can not start the learning session "+ getSid() +  " status " + getStatus());
		}
		if (organisationId == NOT_INITIALISED) {
			throw new ControllerException("no organisation is set.");
		}
		init(sess);
		getLearningDesign().setAsUsed();
		setStatus(RUNNING);
		startedTime = new Date();
	}
	/**
	 * Initialises the session.
	 * Creates the LearningDesignSession object with the data from the LD.
	 * @param sess persistence session
	 */
	private void init(PersistenceSession sess)  throws ControllerException {
		// the learning design session
		LearningDesignSession ldSession = new LearningDesignSession(getLearningDesign(), this);
		ldSession.init(sess);		
	}
	
	
	/**
	 * 
	 * @return the learning design session that stores actual session data.
	 */
	public LearningDesignSession getLearningDesignSession() {
		// A new object is created on every call; nothing is cached here.
		return new LearningDesignSession(getLearningDesign(), this);
	}	
	
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * Gets the session id.
	 * @return Returns the sid.
	 */
	public long getSid() {
		return sid;
	}
	/**
	 * @return Returns the status.
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * @return Returns the title.
	 */
	public String getTitle() {
		return title;
	}	
	/**
	 * @param description The description to set.
	 */
	 private  void setDescription(String description) {
		this.description = description;
	}
	 
	/**
	 * @param sid The sid to set.
	 */
	 private  void setSid(long sid) {
		this.sid = sid;
	}
	/**
	 * @param status The status to set.
	 */
	 private  void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @param title The title to set.
	 */
	 private  void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the owner id.
	 */
	public long getOwnerId() {
		return ownerId;
	}
	/**
	 * @param ownerId the owner id.
	 */
	private void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}
	
	public String toString(){
	return "learning session: "+sid;
	}
	
	/**
	 * @return Returns the learningDesignId.
	 */
	public int getLearningDesignId() {
		return learningDesignId;
	}
	/**
	 * @param learningDesignId The learningDesignId to set.
	 */
	public void setLearningDesignId(int learningDesignId) {
		this.learningDesignId = learningDesignId;
	}
	/** 
	 * @return Returns the organisationId.
	 */
	public long getOrganisationId() {
		return organisationId;
	}
	/**
	 * @param organisationId The organisationId to set.
	 */
	private void setOrganisationId(long organisationId) {
		this.organisationId = organisationId;
	}

	/**
	 * @return the time from the start of session.
	 */
	public Date getStartedTime() {
		return startedTime;
	}
	/**
	 * set a time for session.
	 */
	private void setStartedTime(Date startedTime) {
		this.startedTime = startedTime;
	}
	
	/**
	 * @return the archived.
	 */
	public int getArchived() {
		return archived;
	}
	/**
	 * Set the archived state of a learning session
	 */
	public void setArchived(int archived) {
		this.archived = archived;
	}
	
	/**
	 * @return the availability of a learning session.
	 */
	public boolean isAvailable() {
		return available;
	}
	/**
	 * Set the availability of a session
	 */
	public void setAvailable(boolean available) {
		this.available = available;
	}
	/**
	 * When calling setters, attribute learningDesignId has to be set. The learning 
	 * design is created when the learning design id is available.
	 * @return the learning design.
	 */
	public LearningDesign getLearningDesign() {
		// After no-arg construction, learningDesignId must be set before the first call. Once
		// built, the design is not rebuilt when setLearningDesignId is called later.
		if (design == null) {
			design = new LearningDesign(learningDesignId);
		}
		return design;
	}
	/**
	 * @return the learning group.
	 */
	public LearnerGroup getLearnerGroup() {
		return learnerGroup;
	}
	/**
	 * Set the learning group.
	 */
	private void setLearnerGroup(LearnerGroup group) {
		learnerGroup= group;
	}
	/**
	 * Get the group of learners in learning session.
	 */
	public Group getLearners() {
		return learnerGroup.getLearners();
	}
	/**
	 * get learner by user.
	 */
	public Learner findLearner(ShwaaUserData user) {
		return learnerGroup.findLearner(user);
	}
	public Learner findLearner(long userId) {
		return learnerGroup.findLearner(userId);
	}
	/**
	 * retrive learning session user and user data from the session of the servlet context. 
	 */
	public HashMap getLearningSessionUsers(String learningSessionId){
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		// Returns null when no user has been cached under this id. Maps are keyed by user sid.
		return (HashMap)context.getAttribute(learningSessionId);
		
	}
	/**
	 * cache learning session user and user data in the session of the servlet context. 
	 */  
	public void cacheLearningSessionUsers(String learningSessionId, UserData curUser){ 
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		// Synchronising on the context stops concurrent callers from each creating a map and
		// overwriting the other's.
		synchronized(context){	
		HashMap sessionUsersMap = (HashMap)context.getAttribute(learningSessionId);
		if (sessionUsersMap==null){
			sessionUsersMap = new HashMap();
		} else {
			// Work on a copy so maps already handed to readers are never changed.
			sessionUsersMap = new HashMap(sessionUsersMap);
		}
		
		// A user already cached keeps the first UserData stored.
		if (!sessionUsersMap.containsKey(curUser.getSid())){
			sessionUsersMap.put(curUser.getSid(),curUser);
			context.setAttribute(learningSessionId, sessionUsersMap);
		}
		}
	}
	/*
	 * remove learning session user and user data from the session of the servlet context. 
	 */
	public void removeLearningSessionUserFromCache(String learningSessionId){
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		// Removes the whole map, so every cached user of the session is dropped, not just one.
		context.removeAttribute(learningSessionId);
	}
	
	/**
	 * Initialises the session.
	 * Creates the LearningDesignSession object with the data from the LD.
	 */
	private void init()  throws ControllerException {
		// the learning design session
		LearningDesignSession sess = new LearningDesignSession(getLearningDesign(), this);
		sess.init();		
	}
	
	/**
	 * Starts the learning session. Sets up task instances.
	 * @throws ControllerException if status is not CREATED or no orgnisation is set.
	 */
	public void start() throws ControllerException {
		// Same checks and order as start(PersistenceSession); only init differs.
		log.info("learning session '"+getSid()+"' starts");
		if (getStatus() != CREATED) {
			throw new ControllerException("can not start the learning session "+ getSid() +  " status " + getStatus());
		}
		if (organisationId == NOT_INITIALISED) {
			throw new ControllerException("no organisation is set.");
		}
		init();
		getLearningDesign().setAsUsed();
		setStatus(RUNNING);
		startedTime = new Date();
	}
	
}
