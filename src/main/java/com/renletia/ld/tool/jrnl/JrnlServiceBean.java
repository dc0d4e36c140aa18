/*
 * Runs the journal tool for learning sessions: it seeds per-task boilerplate from optional input
 * content, creates and updates learners' journal entries, and answers lookups by user, task
 * instance and sequence. Entries made from a task alone start with no sequence id, so each
 * sequence-based lookup first calls updateSequenceIds to stamp the sequence onto them. Entry sets
 * are sorted by creation date then sid, and learner sets by last name then sid, through the two
 * inner comparators. Deleting a session removes its journal entries before its boilerplate rows.
 * Most finder failures turn into a null result, while naming failures become EJBException.
 */
package com.renletia.ld.tool.jrnl;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.ToolNotFoundException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.dto.UserNameData;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.service.interfaces.LearnerService;
import com.renletia.ld.service.interfaces.LearnerServiceUtil;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.jrnl.interfaces.JrnlEntryData;
import com.renletia.ld.tool.jrnl.interfaces.JrnlEntryLocal;
import com.renletia.ld.tool.jrnl.interfaces.JrnlEntryLocalHome;
import com.renletia.ld.tool.jrnl.interfaces.JrnlEntryPK;
import com.renletia.ld.tool.jrnl.interfaces.JrnlEntryUtil;
import com.renletia.ld.tool.jrnl.interfaces.JrnlTaskBoilerplateLocal;
import com.renletia.ld.tool.jrnl.interfaces.JrnlTaskBoilerplateLocalHome;
import com.renletia.ld.tool.jrnl.interfaces.JrnlTaskBoilerplateUtil;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Abstract session bean whose transaction context comes from BaseSessionBean through
 * getSessionContext, used by createSession to roll back on failure.
 */
public abstract class JrnlServiceBean extends BaseSessionBean
{
    /**
     * Shared by all instances; most debug calls build their message string even when debug logging
     * is off, and only putEntry checks isDebugEnabled first.
     */
    private static Logger log = Logger.getLogger(JrnlServiceBean.class);

    public JrnlServiceBean()
    {
    }

    /**
     * Create the boilerplate for a journal task instance, using the input content if given.
     */
    public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group, 
                                       String outputContentDestination, Long inputContentId, Long outputContentId)
            throws  ToolException, SystemException{
        // The input content is optional; with a null inputContentId the boilerplate gets default
        // title and body. The cast to SimpleTaskVO throws ClassCastException for other task types,
        // which the generic catch below turns into a SystemException.
        try
        {
            Content content = null;
            if ( inputContentId != null ) {
                content = ContentServiceDelegate.getContent(inputContentId);
            }
            createSession((SimpleTaskVO) task, taskInstance,outputContentId, content);
        } catch (ControllerException e) {
            // Marks the container transaction for rollback so a half-made boilerplate is not
            // committed; a ControllerException becomes a ToolException, and anything else,
            // including the EJBException from the private createSession, becomes a
            // SystemException.
            getSessionContext().setRollbackOnly();
            throw new ToolException(e);
        } catch (Exception e) {
            getSessionContext().setRollbackOnly();
            e.printStackTrace();
            throw new SystemException(e);
        }
    }


	
	/**
     * Perform initialization for simple task activity or clone.
     * @param task
     * @param instance
     * @throws EJBException
     */
    private void createSession(SimpleTaskVO task, TaskInstanceData instance, Long outputContentId, Content content) throws EJBException
    {
        try {
            // The lookup keys on the task instance sid, narrowed to int for this finder.
            Collection entries = JrnlTaskBoilerplateUtil.getLocalHome().findByTaskInstanceId((int) instance.getSid());
            JrnlTaskBoilerplateLocal entry = (JrnlTaskBoilerplateLocal) EJBUtil.findSingle(entries);
            // A non-null result means boilerplate already exists, so a repeated call only logs a
            // warning and keeps the existing title and body.
            if ( entry != null ) {
                log.warn("Boilerplate for task instance " + instance.toString() + " already exists. Not creating new boilerplate text.");
            }
            else {
                if ( content != null ) {
	    	        // Copies the input content's title and body, and stores the output content id
	    	        // with them for this task instance.
	    	        entry = JrnlTaskBoilerplateUtil.getLocalHome().create(instance.getSid(), content.getTitle(), 
    	    	                                              content.getBody(), outputContentId);
                }
                else {
                    // Without input content the boilerplate starts with a placeholder title and an
                    // empty body.
                    entry = JrnlTaskBoilerplateUtil.getLocalHome().create(instance.getSid(), "No title", "", outputContentId);
                }
            }
        }
        catch (NamingException e) {
            // Checked exceptions are wrapped as EJBException; the public createSession catches
            // them as Exception and rethrows a SystemException after rollback.
            throw new EJBException(e);
        }
        catch (FinderException e) {
            throw new EJBException(e);
        }
        catch (CreateException e) {
            throw new EJBException(e);
        }
    }
    
    
	/**
	 * Move the user on to the next task, provided a journal entry exists for this task.
	 */
	public DisplayTaskData completeSession(long userId, long sessionId) 
            throws JrnlException, EJBException
    {
		// Here sessionId is the task instance id: it keys the entry lookup and goes to
		// moveToNextTask, so a learner can advance only after writing an entry for this task.
		try
        {
            DisplayTaskData displayTaskData = null;
            Collection entries = JrnlEntryUtil.getLocalHome().findByUserIdTaskInstanceId(userId, sessionId);
			JrnlEntryLocal entry = (JrnlEntryLocal) EJBUtil.findSingle(entries);
			if ( entry == null ) {
				log.error("No journal entry found but user is trying to complete. userId="
								  + userId + " taskInstanceId=" + sessionId);
				// A JrnlException, not an EJBException, tells the caller that the learner has not
				// written an entry yet; the catch for it below rethrows it unchanged.
				throw new JrnlException("No journal entry found");
			}
                
            displayTaskData = LearnerServiceDelegate.moveToNextTask(sessionId,userId);
            return displayTaskData;
        }
        catch (NamingException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (FinderException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (com.renletia.ld.util.exception.SystemException e)
        {
            // These catches are placed before the catch for Exception so that SystemException and
            // JrnlException reach the caller unwrapped instead of becoming EJBException.
            throw e;
        }
        catch (JrnlException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
	}
 

    
    /**
     * Returns null both when the primary-key finder throws FinderException, as for a missing sid,
     * and when it yields no entity, so callers cannot tell the two apart.
     */
    public JrnlEntryData getEntryBySid(long entrySid)
            throws EJBException
    {
        try
        {
            JrnlEntryPK pk = new JrnlEntryPK(entrySid);
            JrnlEntryLocal entry = JrnlEntryUtil.getLocalHome().findByPrimaryKey(pk);
            if ( entry == null ) 
                return null;
            return entry.getData();
        }
        catch (NamingException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (FinderException e)
        {
            return null;
        }
        catch (Exception e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
    }
    
    /**
     * Looks up the entry for one user and task instance; as in getEntryBySid, a FinderException
     * yields null rather than an exception.
     */
    public JrnlEntryData getEntryByUserTask(long userId, long taskInstanceId)
            throws EJBException
    {

       try 
       {
           Collection entries = JrnlEntryUtil.getLocalHome().findByUserIdTaskInstanceId(userId, taskInstanceId);
           JrnlEntryLocal entry = (JrnlEntryLocal) EJBUtil.findSingle(entries);
           if ( entry == null ) 
             return null;
           return entry.getData();
       }
       catch (NamingException e)
       {
           log.error("Exception occured ",e);
           throw new EJBException(e);
       }
       catch (FinderException e)
       {
           return null;
       }
       catch (Exception e)
       {
           log.error("Exception occured ",e);
           throw new EJBException(e);
       }
    }

	/**
	 * updateSequenceIds runs before and outside the try, so entries made by createNewTaskEntry
	 * with no sequence id are tagged first, and any EJBException from it reaches the caller
	 * directly.
	 */
	public SortedSet getEntriesByUser(long userId, Long sequenceId, String scope)
			throws EJBException
    {
        // Update taskInstanceIds
        //
        if ( sequenceId != null )
            updateSequenceIds(null, sequenceId.longValue());

		try
        {
            // A set merges the results of up to several finder calls; convertToDataAndScope later
            // collapses entries that compare equal on creation date and sid.
            Collection allEntries = new HashSet();

            if ( sequenceId == null ) {
                // Without a sequence id, every entry of the user is returned, whatever its task or
                // sequence.
                Collection entries = JrnlEntryUtil.getLocalHome().findByUserId(userId);
                if ( entries != null )
                    allEntries.addAll(entries);
            }
            else {
                Collection entries = JrnlEntryUtil.getLocalHome().findByUserIdSequenceId(userId, sequenceId);
                if ( entries != null )
                    allEntries.addAll(entries);
                
                log.debug("getEntriesByUser: After finding by sequence number, the entries are:" + allEntries.toString() );
                
                // Also ones that do not specify sequenceId, but the same tasks
                //
                LearnerService service = LearnerServiceUtil.getHome().create();
                TaskInstanceData taskInstances[] = service.getJournalTasks(sequenceId.longValue());
                for ( int i = 0; i < taskInstances.length; i++ ) {
                    TaskInstanceData taskInstanceData = taskInstances[i];
                    log.debug("Found task " + taskInstanceData.toString() );
                    entries = JrnlEntryUtil.getLocalHome().findByUserIdTaskInstanceId(userId, taskInstanceData.getSid());
                    if ( entries != null ) {
                        allEntries.addAll(entries);
                    }    
                }
                log.debug("After finding task entries, the entries are:" + allEntries.toString() );
            }
            // Filters by scope and converts to data objects; a null scope selects teacher-scope
            // entries.
            return convertToDataAndScope( allEntries, scope );
        }
        catch (NamingException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (FinderException e)
        {
            // A finder failure returns null rather than an empty set, so callers such as
            // getAllJournalEntries may receive null values.
            return null;
        }
        catch (Exception e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
	}
	 
	/**
	 * Returns one UserNameData per distinct learner with at least one in-scope entry in the
	 * sequence, sorted by last name then sid.
	 */
	public SortedSet getLearners(Long sequenceId, String scope)
			throws EJBException
    {
        // Update taskInstanceIds
        //
        if ( sequenceId != null )
            updateSequenceIds(null, sequenceId.longValue());

        log.debug("Looking for entries for sequence id " + sequenceId + " scope " + scope );
        try
        {
            HashMap users = new HashMap();
            
            Collection entries = JrnlEntryUtil.getLocalHome().findBySequenceId(sequenceId);
            if ( entries != null ) {
                Iterator iter = entries.iterator();
                while ( iter.hasNext() ) {
                    JrnlEntryLocal entry = (JrnlEntryLocal) iter.next();
                    // The scope test runs on the entity; entries out of scope neither add a
                    // learner nor trigger a user lookup.
                    if ( entry.inScope(scope) ) {
                        Long userId = new Long(entry.getUserId());
                        // have we seen this one yet?
                        //
                        if ( ! users.containsKey(userId) ) {
                            ShwaaUserData user = UserServiceDelegate.find(userId.longValue());
                            // The UserNameData sid is the user's uid, which getAllJournalEntries
                            // then passes back to getEntriesByUser as the user id.
                            UserNameData userData = new UserNameData(user.getUid().longValue(), user.getLogin(), user.getFirstName(), user.getLastName());
                            users.put(userId, userData);
                        }
                    }
                }
            }
            SortedSet output = new TreeSet(new UsernameComparator());
            output.addAll(users.values());
            log.debug("returning " + output.toString());
            return output;
        }
        catch (NamingException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (FinderException e)
        {
            // A finder failure returns null instead of an empty set, so callers must handle a null
            // result.
            return null;
        }
        catch (Exception e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
    }
	 
    /**
     * Map each learner of the sequence to their teacher-scope journal entries.
     */
    public TreeMap getAllJournalEntries(Long sequenceId )
    {
        // Each learner's entries come from a separate getEntriesByUser call, and each of those
        // runs updateSequenceIds again, so N learners cause N+1 backfills of the same sequence.
        SortedSet learners = getLearners(sequenceId, JrnlEntryBean.SCOPE_TEACHER);
        // Keys are ordered by UsernameComparator, so iteration goes by learner last name then sid;
        // each value is that learner's sorted teacher-scope entry set, or null if its finder
        // failed.
        TreeMap user2entries = new TreeMap(new UsernameComparator());
        Iterator iterator = learners.iterator();
        SortedSet entries = null;
        while(iterator.hasNext()) {
            UserNameData ud = (UserNameData) iterator.next();
            entries = getEntriesByUser(ud.getSid(), sequenceId, JrnlEntryBean.SCOPE_TEACHER);
            user2entries.put(ud,entries);
        }
        return user2entries;
    }
    
    
    /**
     * Convert entries to data entries, keeping only those in the given scope
     * (teacher scope if none is given).
     */
    private SortedSet convertToDataAndScope(Collection entries, String scope)
    {
        // Ordered by creation date then sid; two entries with the same date and sid count as one,
        // so overlapping finder results appear once in the output.
        TreeSet values = new TreeSet(new JrnlEntryCreateDateComparator());
        // A null scope is read as teacher scope, so entries are never left unfiltered.
        String knownScope = ( scope == null ? JrnlEntryBean.SCOPE_TEACHER : scope );
        if ( entries != null ) {
            Iterator iter = entries.iterator();
            while( iter.hasNext() ) {
                JrnlEntryLocal entry = (JrnlEntryLocal) iter.next();
                if ( entry.inScope(knownScope) )
                    values.add(entry.getData());
            }
        }
        return values;
    }

	/**
	 * Returns the user's learning sessions that hold at least one of the user's entries, keyed by
	 * session sid as Long in ascending order, with the LearningSessionData as the value.
	 */
	public SortedMap getSequencesByUser(long userId, String scope)
			throws EJBException
	{
        try
        {
            // One LearnerService instance is created here and passed to updateSequenceIds, so the
            // loop does not create one per session.
            LearnerService service = LearnerServiceUtil.getHome().create();
            LearningSessionData []lsData = service.getLearningSessions(userId);
                    
            TreeMap sequenceMap = new TreeMap();

            for ( int i = 0; i < lsData.length; i++ ) {
                LearningSessionData learningSessionData = lsData[i];
                long sessionId = learningSessionData.getSid();

                // The backfill runs before the lookup, so entries created without a sequence id
                // still count toward this session.
                updateSequenceIds(service, sessionId);

                Collection entries = null;
                try
                {
                    // A FinderException is swallowed and treated as no entries, so that session is
                    // left out of the map.
                    entries = JrnlEntryUtil.getLocalHome().findByUserIdSequenceId(userId, sessionId);
                }
                catch (FinderException e)
                {
                }
                if ( entries != null && entries.size() > 0 ) {
                    log.debug("Entries exist for sequence " + sessionId);
                    sequenceMap.put(new Long(sessionId), learningSessionData);
                }
            }

            log.debug("Returning map " + sequenceMap.toString());
            return sequenceMap;
        }
        catch (NamingException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (Exception e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
	}

	/**
	 * Picks the entry to change by sid if given, otherwise by user and task instance; with
	 * neither, or when no match is found, it creates a new entry whose sid is generated and is not
	 * the given one.
	 */
	public JrnlEntryData putEntry(Long sid, long userId, Long sequenceId, Long taskInstanceId, 
						 String title, String body, String scope)
			throws EJBException
	{
        JrnlEntryLocal entry = null;
        if ( log.isDebugEnabled() )
            log.debug("Adding/Updating for entry sid" + sid + " user id" + userId + " taskInstanceId " + taskInstanceId + " sequenceId " + sequenceId);
        try
        {
            if ( sid != null ) {
                JrnlEntryPK pk = new JrnlEntryPK(sid.longValue());
                try
                {
                    entry = JrnlEntryUtil.getLocalHome().findByPrimaryKey(pk);
                }
                catch (FinderException e)
                {
                }
                // An entry owned by another user is not touched: it is dropped and a new entry is
                // created for userId instead; for example, sid 42 owned by user 7 and called with
                // user 8 gives a warning and a fresh entry for user 8.
                if ( entry != null && entry.getUserId() != userId ) {
                    log.warn("putEntry: Journal entry " + sid + " does not belong to user " + userId + ". Entry not updated.");
                    entry = null;
                }
            }
            else if ( taskInstanceId != null ) {
                // no sid given, so look for an existing entry for this user and task
                //
                try
                {
                    Collection entries = JrnlEntryUtil.getLocalHome().findByUserIdTaskInstanceId(userId, taskInstanceId.longValue());
                    // Duplicates can occur because createNewTaskEntry does not check for existing
                    // entries; the update then goes to whichever entry findSingle returns.
                    if ( entries.size() > 1 ) {
                        log.warn("putEntry: There is more than one journal entry for task " + taskInstanceId + " user " + userId + ". The wrong entry may be updated.");
                    }
                    entry = (JrnlEntryLocal) EJBUtil.findSingle(entries);
                }
                catch (FinderException e)
                {
                }
            }

            // Teacher-scope writes made here are stored as not editable, and any other scope,
            // including null, as editable; createNewTaskEntry, in contrast, creates teacher-scope
            // entries marked editable.
            boolean editable = true;
            if ( scope != null && scope.equals(JrnlEntryBean.SCOPE_TEACHER) ) {
                editable = false;
            }
            
            if ( entry != null )
            {
                log.debug("Updating entry, editable is " + editable);
                // An update can change the scope and editable flag of an existing entry as well as
                // its title and body.
                entry.update(title, body, scope, editable);
            }
            else 
            {
                log.debug("Creating new entry");
                JrnlEntryLocalHome localHome = JrnlEntryUtil.getLocalHome();
                entry = localHome.create(userId, sequenceId, taskInstanceId, title, body, scope, editable);
            }
            log.debug("Entry now is " + ( entry != null ? entry.toString() : "null" ));
            // The entry is non-null here, since create either returns an entity or throws
            // CreateException; other runtime failures are not caught and reach the caller
            // unwrapped.
            return entry.getData();
        }
        catch (NamingException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (CreateException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
	}

	/**
	 * Creates a teacher-scope, editable entry seeded from the task's boilerplate, with no sequence
	 * id; updateSequenceIds sets that id later. Each call makes another entry, even when one
	 * already exists for this user and task.
	 */
	public JrnlEntryData createNewTaskEntry(long userId, long taskInstanceId) throws EJBException
	{
        JrnlEntryLocal entry = null;
        try
        {
            Collection entries = JrnlTaskBoilerplateUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
            JrnlTaskBoilerplateLocal boilerplate = (JrnlTaskBoilerplateLocal) EJBUtil.findSingle(entries);
            
            JrnlEntryLocalHome localHome = JrnlEntryUtil.getLocalHome();
            if ( boilerplate != null ) {
                entry = localHome.create(userId, null, new Long(taskInstanceId), boilerplate.getTitle(), 
                                                    boilerplate.getBody(), JrnlEntryBean.SCOPE_TEACHER, true);
            }
            else {
                // Without boilerplate the entry still gets created, with a placeholder title and
                // empty body, so the learner is not blocked.
                log.warn("Boilerplate text for Journal Task " + taskInstanceId + " is missing.");
                entry = localHome.create(userId, null, new Long(taskInstanceId), "No Title", 
                                                    "", JrnlEntryBean.SCOPE_TEACHER, true);
            }
            return entry.getData();
        }
        catch (NamingException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (FinderException e)
        {
            // A boilerplate finder failure returns null and no entry is created.
            return null;
        }
        catch (CreateException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
	}

    /**
     * Set the sequence id on entries of this sequence's journal tasks that have no sequence id yet.
     * @param inputService service to use, or null to create one
     * @param sequenceId
     */
    private void updateSequenceIds(LearnerService inputService, long sequenceId) {
        // Stamps the sequence id onto entries of each journal task in the sequence whose sequence
        // id is still null; for example, with tasks 30 and 31 in sequence 12, untagged entries of
        // task 30 get sequence 12, and entries that already have a sequence id stay unchanged.
        try {
            // Reuses the caller's service when given, to avoid a second create call inside loops.
            LearnerService service = ( inputService != null ? inputService : LearnerServiceUtil.getHome().create() );
            
            log.debug("Updating entries for sequence " + sequenceId);
            TaskInstanceData taskInstances[] = service.getJournalTasks(sequenceId);
            for ( int i = 0; i < taskInstances.length; i++ ) {
                TaskInstanceData taskInstanceData = taskInstances[i];
                log.debug("Found task " + taskInstanceData.toString() );
                
                Collection entries = null;
                try
                {
                    // A finder failure for one task is swallowed, so the remaining tasks are still
                    // processed.
                    entries = JrnlEntryUtil.getLocalHome().findByTaskInstanceIdSequenceIdNull(taskInstanceData.getSid());
                }
                catch (FinderException e)
                {
                }
                if ( entries != null && entries.size() > 0 ) {
                    Iterator iter = entries.iterator();
                    while ( iter.hasNext() ) {
                        JrnlEntryLocal entry = (JrnlEntryLocal) iter.next();
                        entry.setSequenceId(new Long(sequenceId));
                    }
                }
                
            }
        }
        catch (ToolNotFoundException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (RemoteException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (CreateException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
        catch (NamingException e)
        {
            log.error("Exception occured ",e);
            throw new EJBException(e);
        }
    }
	
	/**
	 * Inner, non-static comparator for JrnlEntryData, used by convertToDataAndScope's TreeSet; a
	 * result of 0 makes the set treat two entries as the same.
	 */
	class JrnlEntryCreateDateComparator implements Comparator {
        
        
        public int compare(Object o1, Object o2) throws ClassCastException
        {
            // A null sorts before any non-null value, and two nulls compare equal.
            Integer nullCompareValue = nullCompare(o1, o2);
            if ( nullCompareValue != null )
                return nullCompareValue.intValue();

            // cast to actual type
            JrnlEntryData entry1 = (JrnlEntryData) o1;
            JrnlEntryData entry2 = (JrnlEntryData) o2;
            
            // Equal creation dates fall back to the sid, so distinct entries created at the same
            // moment are both kept in the set.
            if (entry1.getCreateDate().before(entry2.getCreateDate()))
                return -1;
            else if (entry1.getCreateDate().after(entry2.getCreateDate()))
                return 1;
            else
                return longCompare(entry1.getSid(), entry2.getSid());
        }
        
        
        /**
         * A three-way compare with no subtraction, so any two long sids order correctly.
         */
        protected int longCompare(long sid1, long sid2)
        {
            if ( sid1 < sid2 )
                return -1;
            else if ( sid1 == sid2 )
                return 0;
            else
                return 1;
        }
        
        protected Integer nullCompare(Object o1, Object o2) {
            if (o1 == null && o2 == null)
                return new Integer(0);
            else if (o1 == null && o2 != null)
                return new Integer(-1);
            else if (o1 != null && o2 == null)
                return new Integer(1);
            else
                return null;
        }
    }
    
    /**
     * Orders UserNameData by last name, then by sid, for learner sets and map keys.
     */
    class UsernameComparator implements Comparator {
        
        public int compare(Object o1, Object o2) throws ClassCastException
        {
            UserNameData data1 = (UserNameData) o1;
            UserNameData data2 = (UserNameData) o2;

            Integer nullCompareValue = nullCompare(o1, o2);
            if ( nullCompareValue != null )
                return nullCompareValue.intValue();

            // String.compareTo is case-sensitive, so an upper-case initial sorts before a
            // lower-case one; with equal last names, sids 10 and 3 give 7, placing sid 3 first.
            if ( data1.getLastName().compareTo(data2.getLastName()) == 0 )
                // need to coerce into integer - assumption is that the difference will never exceed an integer
                return (int) ( data1.getSid() - data2.getSid() );
            else
                return data1.getLastName().compareTo(data2.getLastName());
        }
        
        /**
         * Same null ordering as the entry comparator: nulls first, two nulls equal.
         */
        protected Integer nullCompare(Object o1, Object o2) {
            if (o1 == null && o2 == null)
                return new Integer(0);
            else if (o1 == null && o2 != null)
                return new Integer(-1);
            else if (o1 != null && o2 == null)
                return new Integer(1);
            else
                return null;
        }
    }
    

    	/**
    	 * Removes the session's journal entries first, then each boilerplate row of the task
    	 * instance; any failure is rethrown as a SystemException.
    	 */
    	public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId)
			throws ToolException, SystemException
	{
	
	        try {
            		// Despite its name, this call removes JrnlEntry entities, not boilerplate
            		// rows.
            		deleteBolierPlateEntries(taskInstance);
			JrnlTaskBoilerplateLocalHome localHome = JrnlTaskBoilerplateUtil.getLocalHome();
			Collection collection = localHome.findByTaskInstanceId(taskInstance.getSid());
			Iterator iter = collection.iterator();
			while(iter.hasNext()) {
				JrnlTaskBoilerplateLocal local = (JrnlTaskBoilerplateLocal)iter.next();
				local.remove();
			} 
        	}
        	catch(Exception e)
        	{
        		throw new SystemException(e);
        	}
		
	}
	    
    public void deleteBolierPlateEntries(TaskInstance taskInstance) {
    try {
    JrnlEntryLocalHome localHome = JrnlEntryUtil.getLocalHome();
    // Removes every entry of the whole learning session, not only those of this task, keyed by the
    // session's sid.
    Collection collection = localHome.findBySequenceId(taskInstance.getLearningSession().getSid());
    deleteCollection(collection);
    // Then removes the entries found by this task instance's id, which also covers entries whose
    // sequence id was never set.
    collection = localHome.findByTaskInstanceId(taskInstance.getSid());
    deleteCollection(collection);
    }
    catch(Exception e)
    {
    	throw new SystemException(e);
    }
  
    }
    
    /**
     * Removes each entity in the collection; a failure stops the loop, so entries after it stay in
     * place, and it is rethrown as a SystemException, which the caller wraps again.
     */
    private void deleteCollection(Collection collection) {
    try {
    Iterator iter = collection.iterator();
    while(iter.hasNext()) {
    	JrnlEntryLocal local = (JrnlEntryLocal)iter.next();
    	local.remove();
    } }
    catch(Exception e)
    {
    	throw new SystemException(e);
    }
   
    }

}
