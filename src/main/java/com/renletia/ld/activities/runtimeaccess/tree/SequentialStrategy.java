package com.renletia.ld.activities.runtimeaccess.tree;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Sequential ordering logic
 */
public class SequentialStrategy extends AbstractStrategy implements Serializable {

	/**
	 * Fixed so serialized instances written earlier can still be read back; changing it breaks
	 * their deserialization.
	 */
	static final long serialVersionUID = 7643976206679993577L;
	
    private static Logger log = Logger.getLogger(SequentialStrategy.class.getName());

    /**
     * Sid of the child where every walk through this container starts.
     */
    private Long m_firstSid;

    /**
     * Maps the sid of the current child to the DTO of the items after it, with the start of the
     * sequence stored under sid 0. Empty results are cached as well, so each step is computed once
     * until updatedChildren clears the map.
     */
    private Map m_cache;

    /**
     * Built lazily by getLinearSequence; null means it is rebuilt on the next call. It is not
     * guarded by the m_cache lock.
     */
    private LinkedList m_cacheLinearSequence;

    public SequentialStrategy(long firstSid) {

        m_firstSid = new Long(firstSid);
        m_cache = Collections.synchronizedMap(new HashMap());

    }

    //
    // Cached values of getNextItem, the linear sequence of items, etc.
    //

    //
    // Overide default behaviour: When the children of the node which uses this strategy
    // have been changed (eg, by adding a child) we need to clear the cached
    // strategy data (nextItem)
    //

    public void updatedChildren() {

        // Both caches must be dropped together, or a stale linear sequence would outlive a changed
        // next-item map.
        synchronized (m_cache) {
            m_cache.clear();
        }
        m_cacheLinearSequence = null;

    }

    private DesignItemsDTO getCachedValue(DesignItem currentChildItem) {

        DesignItemsDTO value = null;

        // With no current child the key is 0, the same entry setCachedValue writes for the start
        // of the sequence.
        Long sid = (currentChildItem != null) ? currentChildItem.getSid() : new Long(0);
        synchronized (m_cache) {
            value = (DesignItemsDTO) m_cache.get(sid);
        }

        return value;

    }

    private void setCachedValue(DesignItem currentChildItem, DesignItemsDTO nextItem) {

        Long sid = (currentChildItem != null) ? currentChildItem.getSid() : new Long(0);

        // Null is never stored, because getCachedValue uses null to mean "not cached" and the two
        // could not be told apart.
        if (nextItem != null) {
            synchronized (m_cache) {
                m_cache.put(sid, nextItem);
            }
        } else {
            log.warn("setCachedValue: Trying to cache a step in the sequence but " + "nextItem is null " + " input sid " + sid);
        }

    }

    //
    // Main methods to implement
    //

    public DesignItemsDTO getNextItems(DesignItem currentChild) {
        if (log.isDebugEnabled()) {
            log.debug("getNextItems: childrenBySid is " + ((getChildrenBySid() != null) ? getChildrenBySid().toString() : "null"));
        }

        // The result is never null: a failed lookup is logged and turned into the empty DTO.
        DesignItemsDTO nextDTO = getNextDesignItemsDTO(currentChild, getFollowingTransition());

        if (nextDTO != null) {
            return nextDTO;
        } else {
            log.error("No next item found. We seem to have a problem - children were " + ((getChildrenBySid() != null) ? getChildrenBySid().toString() : "null")
                    + " - current child was " + currentChild.toString());
            return DesignItemsDTO.getEmptyVersion();
        }

    }

	/**
	 * Walks from the first sid, following only the first item of each next-items DTO until one is
	 * empty. The walk ends only if the transitions do not form a cycle. The same cached list
	 * object is returned on each call until updatedChildren runs. With no children map, a fresh
	 * empty list is returned and nothing is cached.
	 */
	public List getLinearSequence() {

        //
        // Go through each item in sequence and put it into a sequential list
        //

        if (m_cacheLinearSequence == null) {

            LinkedList list = new LinkedList();
            Map childrenBySid = getChildrenBySid();

            if (childrenBySid == null) {
                log.warn("Trying to get linear sequence but no children exist. Node is " + ((m_node != null) ? m_node.toString() : "null"));
                return list;
            }

            DesignItem item = null;

            //
            // Sequential ordering uses 'first' item tag to get the first item
            //

            item = (DesignItem) childrenBySid.get(m_firstSid);

            if (item != null) {

                DesignItemsDTO dto;

                //
                // Find next item by stepping thru the list. Use existing getNextItem for
                // this purpose.
                //

                TransitionLeaf transitionAfterActivity = getFollowingTransition();

                while (item != null) {

                    // A sync transition returned as a successor is added here too, so waiting
                    // points appear in the sequence.
                    list.add(item);
                    dto = getNextDesignItemsDTO(item, transitionAfterActivity);
                    if (dto != null) {
                        DesignItem[] items = dto.getItems();
                        if (items != null && items.length > 0) {
                            item = items[0];
                        } else {
                            item = null;
                        }
                    } else {
                        item = null;
                    }
                }

            } else {
                log.error("No first item found. We seem to have a problem - empty container? First sid" + m_firstSid + ", children mapping"
                        + ((childrenBySid != null) ? childrenBySid.toString() : "null"));
            }

            // Cached even when the first item was missing, so the error above is logged once per
            // cache lifetime.
            m_cacheLinearSequence = list;

        }

        return m_cacheLinearSequence;

    }

    /**
     * Read-through cache keyed only on the current child. The transition argument is used only
     * when the value is first computed, and a cached value is reused whatever transition is passed
     * later. Never returns null.
     */
    private DesignItemsDTO getNextDesignItemsDTO(DesignItem currentChild, TransitionLeaf transitionAfterContainer) {

        DesignItemsDTO nextDTO = null;

        if (log.isDebugEnabled()) {
            log.debug("getNextItem(): currentChild is " + ((currentChild != null) ? currentChild.toString() : "null"));
        }

        //
        // Strategy: First check cache. If not there, calculate and cache.
        //

        nextDTO = getCachedValue(currentChild);

        if (nextDTO == null) {

            DesignItem item = calculateNextItem(currentChild, transitionAfterContainer);

            //
            // Put the real or empty item into the DTO
            //

            if (item != null) {
                nextDTO = new DesignItemsDTO(new DesignItem[] { item }, 1);
            } else {
                // An empty DTO is cached as the marker for "end of sequence" so the lookup is not
                // repeated.
                nextDTO = DesignItemsDTO.getEmptyVersion();
            }

            setCachedValue(currentChild, nextDTO);
        }

        return nextDTO;
    }

    /**
     * Calculates next item in the sequence
     *  
     */
    private DesignItem calculateNextItem(DesignItem currentChild, TransitionLeaf transitionAfterContainer) {

        // Picks the next child in one of three ways: the first sid when there is no current child,
        // the transition's target for a transition, and otherwise the transition whose previous
        // sid is the current child.
        DesignItem nextItem = null;

        //
        // The next item depends on which item is the current item.
        //

        Map childrenBySid = getChildrenBySid();

        if (childrenBySid == null) {
            log.warn("Trying to get next item but no children exist. Node is " + ((m_node != null) ? m_node.toString() : "null"));
            return null;
        }

        //
        // For all the different types of this strategy, choose next item in sequence
        //

        if (currentChild == null) {

            //
            // First time - no current item
            //

            nextItem = (DesignItem) childrenBySid.get(m_firstSid);
            if (log.isDebugEnabled()) {
                log.debug("Looking for next item, currentChild is null. First item sid is " + m_firstSid + " item found "
                        + ((nextItem != null) ? nextItem.toString() : "null"));
            }

        } else if (TransitionLeaf.class.isInstance(currentChild)) {

            //
            // If currentChild is a transition then simply get the next item from it
            //

            TransitionLeaf transition = (TransitionLeaf) currentChild;
            // A transition with no target sid ends the sequence here.
            Long nextSid = transition.getNextItemSid();
            if (nextSid != null) {
                nextItem = (DesignItem) childrenBySid.get(nextSid);
            }

            if (log.isDebugEnabled()) {
                log.debug("Looking for next item, currentChild is a transition. Next item sid " + nextSid + " item found "
                        + ((nextItem != null) ? nextItem.toString() : "null"));
            }

        } else {

            //
            // For other kinds of children, find the one that has the input child as the previous item
            //

            Iterator iter = childrenBySid.values().iterator();
            DesignItem element;
            // Stops at the first matching transition. If several transitions name the same
            // previous item, the map's iteration order decides which one wins.
            while (nextItem == null && iter.hasNext()) {
                element = (DesignItem) iter.next();
                if (TransitionLeaf.class.isInstance(element)) {
                    nextItem = processTransition(currentChild, childrenBySid, (TransitionLeaf) element);
                }
            }

            //
            // If the transition that follows this activity item needs to wait,
            // then put the transition in the list
            //

            if (nextItem == null && transitionAfterContainer != null && transitionAfterContainer.isSync()) {
                nextItem = transitionAfterContainer;
            }

            if (log.isDebugEnabled()) {
                log.debug("Looking for next item using transitions. Next item found" + ((nextItem != null) ? nextItem.toString() : "null"));
            }

        }

        return nextItem;
    }

    private DesignItem processTransition(DesignItem currentChild, Map childrenBySid, TransitionLeaf transition) {

        DesignItem nextItem = null;
        if (log.isDebugEnabled()) {
            log.debug("processTransition: currentChild " + currentChild + " transition " + ((transition != null) ? transition.toString() : "null"));
        }

        // A child without a sid never matches any transition.
        Long currentChildSid = currentChild.getSid();
        if (currentChildSid != null && currentChildSid.equals(transition.getPreviousItemSid())) {
            // After a leaf, a sync transition is itself the next item so the sequence stops at it.
            // A non-sync transition, or one after a non-leaf child, is skipped and its target
            // returned directly.
            if (transition.isSync() && DesignLeaf.class.isAssignableFrom(currentChild.getClass())) {
                nextItem = transition;
            } else {
                Long nextSid = transition.getNextItemSid();
                // A target sid that is absent or unknown gives null, ending the sequence.
                nextItem = (DesignItem) childrenBySid.get(nextSid);
            }
        }

        return nextItem;
    }

    public long getFirstSid() {
        return m_firstSid.longValue();
    }

    /**
     * Neither cache is cleared here; entries built from the old first sid remain until
     * updatedChildren is called.
     */
    public void setFirstSid(long firstSid) {
        m_firstSid = new Long(firstSid);
    }

}
