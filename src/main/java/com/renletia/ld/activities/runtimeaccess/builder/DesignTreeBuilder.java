package com.renletia.ld.activities.runtimeaccess.builder;

import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.activities.dao.LearningDesignDefnDAO;
import com.renletia.ld.activities.runtimeaccess.tree.DesignNode;
import com.renletia.ld.activities.runtimeaccess.tree.SequentialStrategy;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Creates a tree for a learning design, which represents the design tasks that comprise
 * it (activities, optional activities and associated transitions) and encapsulates their
 * runtime behaviour.  The tree and its design items are designed to be persisted (for 
 * example as part of session state) and to be used to control access to the learning
 * design (rather than, for example, having direct access to the database)
 * 
 */

public class DesignTreeBuilder {

	private static Logger log = Logger.getLogger(DesignTreeBuilder.class.getName());
	private ActivityBuilder activityBuilder = null;
	private OptionalActivityBuilder optActBuilder = null;
	/**
	 * Design id to top-level node for activities and optional activities, used by the top-level
	 * transitions.
	 */
	private HashMap idToItemMapping = null;

	/**
	 * Creates a tree representing a learning design based on the data stored in 
	 * the database
	 * 
	 * @param sid long the SID of the learning design
	 */
	public DesignNode getLearningDesign(long sid) throws BuilderException {
		log.debug("Building tree for learning design " + sid);
		PersistenceSession session = null;
		try {
			session = new PersistenceSession();

			// get the LD definition record from the database
			LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(session);
			// A missing learning design gives null, not an exception.
			LearningDesignDefnVO ld = ldDao.find(sid);
			DesignNode ldTopNode = null;
			activityBuilder = new ActivityBuilder();
			optActBuilder = new OptionalActivityBuilder();
			// Builders and map are recreated per call so ids from an earlier design cannot reach
			// this tree's transitions.
			idToItemMapping = new HashMap();
			if(ld != null) {
				log.info("Found learning design");
				ldTopNode = buildLearningDesignNode(ld);
			}
			return ldTopNode;
		} catch (SystemException e) {
			log.error("obtaining learning design '" + sid + "' failed: " + e.getMessage(), e);
			// Only SystemException is logged here; BuilderException passes through. The session is
			// closed in finally whether building succeeds or throws.
			throw e;
		} finally {
			// close the session
			if(session != null)
				session.close();
		}
	}

	/**
	 * Builds the root node of the learning design tree (based on the learning design's value object
	 * representation)
	 * 
	 * @param ld LearningDesignDefnVO the top-level value object
	 * @return DesignNode the root node of the design tree
	 */
	protected DesignNode buildLearningDesignNode(LearningDesignDefnVO ld) throws BuilderException {
		// create a node representing the top level and set it's strategy
		DesignNode ldTopNode = new DesignNode(ld, null);
		// Both passes search the same firstActivityId because the first item may be either kind.
		// If both match, the activity's sid is kept since it is checked first.
		Long firstItemSid = processLDActivities(ld.getActivities(), ldTopNode, ld.getFirstActivityId());
		Long firstOptActItemSid = processLDOptionalActivities(ld.getOptionalActivities(), ldTopNode, ld.getFirstActivityId());
		
		// one of the previous steps will have found which activity or optional activity is
		// associated with the firstActivityId, and set this id into firstItemSid
		if(firstItemSid == null)
			firstItemSid = firstOptActItemSid;
		
		// now process any transitions
		TransitionBuilder transitionBuilder = new TransitionBuilder(idToItemMapping);
		// Runs after both passes so every top-level item is already mapped. Activities nested in
		// optional activities are never put in this map, so top-level transitions cannot reach
		// them.
		transitionBuilder.processTransitions(ld.getTransitions(), ldTopNode);
		
		// make sure the initial activity or optional activity was found
		if(firstItemSid == null)
			throw new BuilderException("Unable to build learning design node. Cannot determine initial activity/optional activity");
		// The root is sequenced starting from the item whose sid was found above.
		ldTopNode.setStrategy(new SequentialStrategy(firstItemSid));
		log.debug("Top level strategy: " + (ldTopNode.getStrategy() != null ? ldTopNode.getStrategy().toString() : "null"));
		return ldTopNode;
	}
	
	/**
	 * Creates nodes for each of the learning design's activities and add these to the root node
	 * 
	 * @param voItems Collection a collection of ActivityDefnVO objects
	 * @param ldTopNode DesignNode the parent of the new nodes
	 * @param firstId Integer id for the first activity in the design
	 * @throws BuilderException if an exception occurs building the node (probably caused by an
	 * unsupported/unexpected class type)
	 */
	protected Long processLDActivities(Collection voItems, DesignNode ldTopNode, Integer firstId) throws BuilderException {
		if(voItems == null)
			return null;

		Long firstSid = null;

		// process each classification activity
		Iterator voIterator = voItems.iterator();
		while(voIterator.hasNext()) {
			Object obj = null;
			try {
				obj = voIterator.next();
				
				ActivityDefnVO element = (ActivityDefnVO)obj;
				// Example: firstActivityId 3 and an activity with id 3 and sid 120 give firstSid
				// 120.
				if(firstId != null && firstId.intValue() == element.getId())
					firstSid = element.getSid();
				
				// build the activity's node 
				DesignNode node = activityBuilder.getActivityNode(element, ldTopNode);
				if(node != null) {
					// add the new node to the root of the design tree
					ldTopNode.add(node);
				}
				
				// Keyed by design id, not sid. Activities and optional activities share one map,
				// so a repeated id replaces the earlier entry.
				idToItemMapping.put(new Integer(element.getId()), node);
			} catch(ClassCastException e) {
				throw new BuilderException("Unexpected class found. Expected ActivityDefnVO, got " + obj.getClass().getName() + ": " + obj.toString());
			}
		}
		return firstSid;
	}
	
	/**
	 * Creates nodes for any optional activities and add these to the root node
	 * 
	 * @param voItems Collection a collection of OptionalActivityDefnVO objects
	 * @param ldTopNode DesignNode the parent of the new nodes
	 * @param firstId Integer id for the first activity in the design
	 * @throws BuilderException if an exception occurs building the node (probably caused by an
	 * unsupported/unexpected class type)
	 */
	protected Long processLDOptionalActivities(Collection voItems, DesignNode ldTopNode, Integer firstId) throws BuilderException {
		if(voItems == null)
			return null;

		Long firstSid = null;
		Iterator voIterator = voItems.iterator();
		while(voIterator.hasNext()) {
			Object obj = null;
			try {
				obj = voIterator.next();
				
				OptionalActivityDefnVO element = (OptionalActivityDefnVO)obj;
				if(firstId != null && firstId.intValue() == element.getId())
					firstSid = element.getSid();
				
				// build the activity's node 
				DesignNode node = optActBuilder.getOptionalActivityNode(element, ldTopNode);
				
				// add to the design tree
				if(node != null)
					ldTopNode.add(node);
				// Same map as processLDActivities: an optional activity with an id already used by
				// an activity replaces it.
				idToItemMapping.put(new Integer(element.getId()), node);
			} catch(ClassCastException e) {
				throw new BuilderException("Unexpected class found. Expected OptionalActivityDefnVO, got " + obj.getClass().getName() + ": " + obj.toString());
			}
		}
		return firstSid;
	}
}
