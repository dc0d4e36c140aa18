package com.renletia.ld.activities.runtimeaccess.builder;

import com.renletia.ld.activities.TransitionDefnVO;
import com.renletia.ld.activities.runtimeaccess.tree.DesignItem;
import com.renletia.ld.activities.runtimeaccess.tree.DesignNode;
import com.renletia.ld.activities.runtimeaccess.tree.TransitionLeaf;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Processes and sets up sequencing for any transitions at a particular level in the learning design tree
 * 
 */

public class TransitionBuilder {

	private static Logger log = Logger.getLogger(TransitionBuilder.class.getName());
	/**
	 * The caller's map itself, not a copy; it is only read here, so it must be filled before
	 * processTransitions.
	 */
	private Map idToItemMapping;
	
	/**
	 * Creates a new TransitionBuilder
	 * 
	 * @param idToItemMapping Map mapping learning design item ids to their corresponding
	 * DesignItem objects
	 */
	public TransitionBuilder(Map idToItemMapping) {
		this.idToItemMapping = idToItemMapping;
	}

	/**
	 * Processes transitions
	 * 
	 * @param voItems Collection transition ValueObjects
	 * @param parentNode DesignNode the parent node in which the transition child nodes will be added
	 * @throws BuilderException if an exception occurs building the nodes
	 */
	protected void processTransitions(Collection voItems, DesignNode parentNode) throws BuilderException {
		if(voItems == null)
			return;
		if(log.isDebugEnabled()) {
			log.debug("processTransitions: transitions are " + voItems.toString() + "parentNode is " + (parentNode != null ? "not null" : "null"));
		}
		
		// build DesignTransition objects from the value objects
		Iterator voIterator = voItems.iterator();
		while(voIterator.hasNext()) {
			Object obj = null;
			try {
				obj = voIterator.next();
				TransitionDefnVO element = (TransitionDefnVO)obj;
				if(log.isDebugEnabled()) {
					log.debug("processTransitions: element " + (element != null ? element.toString() : "null"));
				}
				
				// The leaf is added even when its from or to id is not in the map; that end's sid
				// is then left unset.
				TransitionLeaf leaf = new TransitionLeaf(element, parentNode);
				Integer id = new Integer(element.getFromTaskActivityId());
				// Ids are design ids, while the leaf stores sids. Example: fromTaskActivityId 4
				// mapped to an item with sid 57 sets previous sid 57.
				DesignItem previousItem = (DesignItem)idToItemMapping.get(id);
				if(previousItem != null) {
					leaf.setPreviousItemSid(previousItem.getSid());
					// The source item also points to this leaf, so the link can be followed from
					// either side.
					previousItem.setFollowingTransition(leaf);
				}
				
				id = new Integer(element.getToTaskActivityId());
				DesignItem nextItem = (DesignItem)idToItemMapping.get(id);
				if(nextItem != null)
					leaf.setNextItemSid(nextItem.getSid());
				
				if(log.isDebugEnabled()) {
					log.debug("processTransitions: new transition leaf " + (leaf != null ? leaf.toString() : "null"));
				}
				// Transitions become children of the same node as the items they connect, added
				// after those items.
				parentNode.add(leaf);
			} catch(ClassCastException e) {
				throw new BuilderException("Unexpected class found. Expected TransitionDefnVO, got " + obj.getClass().getName() + ": " + obj.toString());
			}
		}
	}
}
