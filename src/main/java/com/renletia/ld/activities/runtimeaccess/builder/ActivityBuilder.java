package com.renletia.ld.activities.runtimeaccess.builder;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.runtimeaccess.tree.DesignLeaf;
import com.renletia.ld.activities.runtimeaccess.tree.DesignNode;
import com.renletia.ld.activities.runtimeaccess.tree.SequentialStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Builds a design tree node based on a classification activity (an ActivityDefnVO object)
 * 
 */

public class ActivityBuilder {

	private static Logger log = Logger.getLogger(ActivityBuilder.class.getName());
	/**
	 * Task id to DesignLeaf, replaced on each getActivityNode call, so transitions of an activity
	 * can only resolve that activity's own tasks.
	 */
	private HashMap idToItemMapping = null;

	/**
	 * Fetches all the activity node's children and adds these to the activity node. Sets the
	 * sequencing strategy of this node, based on the tasks that are child elements, and
	 * processes the activity's transitions
	 * 
	 * @param activity ActivityDefnVO the activity for which a node is being built
	 * @return DesignNode the built node
	 * @throws BuilderException if an exception occurs building the node (probably caused by an
	 * unsupported/unexpected class type)
	 */
	protected DesignNode getActivityNode(ActivityDefnVO activity, DesignNode parentNode) throws BuilderException {							
		if(log.isDebugEnabled())
			log.debug("Building node for " + (activity != null ? activity.toString() : "null"));

		DesignNode ldNewNode = new DesignNode(activity, parentNode);
		
		// get the DesignTask objects representing this activity's tasks
		idToItemMapping = new HashMap();
		// Tasks must be built and mapped before transitions, since TransitionBuilder resolves
		// from/to ids through idToItemMapping. A transition naming an id not mapped here gets no
		// sid on that end.
		Long firstItemSid = processActivityTasks(activity.getTasks(), ldNewNode, activity.getFirstTaskId());

		// now process any transitions (which must be nested inside/children of this activity
		TransitionBuilder transitionBuilder = new TransitionBuilder(idToItemMapping);
		transitionBuilder.processTransitions(activity.getTransitions(), ldNewNode);
		// Checked after transitions are built: a null task set, or a firstTaskId matching no task,
		// fails the whole activity rather than yielding a node with no start.
		if(firstItemSid == null)
			throw new BuilderException("Unable to build activity node. Cannot determine initial task");
		ldNewNode.setStrategy(new SequentialStrategy(firstItemSid));
		return ldNewNode;
	}

	/**
	 * Process all the tasks for the parent activity and create a runtime version of each
	 * 
	 * @param voItems Set a set of ValueObjects representing activity tasks
	 * @param parentNode DesignNode the parent node, which will be the container for the new nodes
	 * @param firstId Integer id for the first task in the activity's sequence
	 * @throws BuilderException if an exception occurs building the node (probably caused by an
	 * unsupported/unexpected class type)
	 */ 
	protected Long processActivityTasks(Set voItems, DesignNode parentNode, Integer firstId) throws BuilderException {
		// A null set yields null, which makes getActivityNode throw for lack of a first task.
		if(voItems == null) 
			return null;
			
		if(log.isDebugEnabled()) 
			log.debug("processActivityTasks: voItems " + (voItems != null ? voItems.toString() : "null") + "parent node is " + (parentNode != null ? parentNode.toString() : "null"));			

		Long firstSid = null;
		Iterator voIterator = voItems.iterator();
		while(voIterator.hasNext()) {
			Object obj = null;
			try {
				// for each element, create a DesignTask
				obj = voIterator.next();
				AbstractTaskVO element = (AbstractTaskVO)obj;
				
				if(log.isDebugEnabled()) 
					log.debug("processActivityTasks: Processing element " + element.toString() + " sid is " + element.getSid());			

				// Matches on design id but returns the persistent sid used by SequentialStrategy.
				// If two tasks share an id, the later one wins both here and in idToItemMapping.
				if(firstId != null && firstId.intValue() == element.getId()) {
					firstSid = element.getSid();
					log.debug("processActivityTasks: Found first task");
				}

				DesignLeaf leaf = new DesignLeaf(element, parentNode);
				idToItemMapping.put(new Integer(element.getId()), leaf);
				
				if(log.isDebugEnabled()) 
					log.debug("New leaf is " + (leaf != null ? leaf.toString() : "null"));							
				
				// add the child task to the activity
				parentNode.add(leaf);
			} catch(ClassCastException e) {
				throw new BuilderException("Unexpected class found. Expected AbstractTaskVO  or child class, got " + obj.getClass().getName() + ": " + obj.toString());
			}
		}
		
		return firstSid;
	}
}
