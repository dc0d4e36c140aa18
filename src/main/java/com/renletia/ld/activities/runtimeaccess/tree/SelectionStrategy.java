package com.renletia.ld.activities.runtimeaccess.tree;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Selection. All child items are offered at once, together with the minimum number of them
 * that must be completed. After a child item the following synchronisation transition, if any,
 * is returned.
 *
 */
public class SelectionStrategy extends AbstractStrategy implements Serializable
{
  private static Logger log = Logger.getLogger(SelectionStrategy.class.getName());
  static final long serialVersionUID = 7643976206679993577L;
  /**
   * Not checked against the child count; it is passed straight to the DTO. With 4 children and a
   * minimum of 2, all 4 are offered and 2 must be completed.
   */
  private int m_minimumNumberToComplete=0;
  /**
   * Both caches are built on first use and kept until updatedChildren clears them. Changes to the
   * node's children or following transition are not seen before that.
   */
  private DesignItemsDTO m_cacheAllItems;
  private LinkedList m_cacheLinearSequence;
  /**
   * Create a selection strategy.
   * @param minimumNumberToComplete How many of the child items need be completed.
   */
  public SelectionStrategy(int minimumNumberToComplete)
  {
   m_minimumNumberToComplete = minimumNumberToComplete;
  }

  public void updatedChildren()
  {
    m_cacheAllItems=null;
    m_cacheLinearSequence=null;
  }

  /**
   * Return the next items.
   * @return If currentChild == null returns all the child items. Otherwise returns the
   * following synchronisation transition, if any, or an empty version.
   */
  public DesignItemsDTO getNextItems(DesignItem currentChild)
  {
    if (log.isDebugEnabled())
    {
      log.debug("getNextItems: childrenBySid is " + ((getChildrenBySid()!=null)?getChildrenBySid().toString():"null"));
    }

    // No current child means the selection is starting, so every child is offered at once.
    if (currentChild==null)
    {
      return getAllItems();
    }

    // Check the following transition if its sync then send it back. Otherwise empty version.
    TransitionLeaf transitionAfterContainer = getFollowingTransition();
    // After any child other than the transition itself, a sync transition is the single next item,
    // with numToComplete 1. After the transition, or when it is not sync, the route ends with the
    // empty DTO.
    if (transitionAfterContainer!=null && !currentChild.equals(transitionAfterContainer))
    {
       if (transitionAfterContainer.isSync())
       {
         return new DesignItemsDTO(new DesignItem[] {transitionAfterContainer},1);
       }
    }

    // Otherwise empty version
    return DesignItemsDTO.getEmptyVersion();
  }

  private DesignItemsDTO getAllItems()
  {
    final Map childrenBySid = getChildrenBySid();
    // Null only when no node has been set.
    if (childrenBySid==null)
    {
      log.warn("Trying to following items but no children exist. Node is " + ((m_node!=null)?m_node.toString():"null"));
      return DesignItemsDTO.getEmptyVersion();
    }

    if (m_cacheAllItems==null)
    {
      // Array order follows the TreeMap, i.e. ascending sid.
      final DesignItem[] itemArray = (DesignItem[]) childrenBySid.values().toArray(new DesignItem[childrenBySid.size()]);
      // The minimum is read only when the cache is built, so setMinimumNumberToComplete has no
      // effect until updatedChildren is called.
      m_cacheAllItems = new DesignItemsDTO(itemArray,getMinimumNumberToComplete());
      if (log.isDebugEnabled())
      {
        log.debug("Creating new version of all items " + m_cacheAllItems);
      }
    }
    else
    {
      if (log.isDebugEnabled())
      {
         log.debug("Using the cache version of all items " + m_cacheAllItems);
      }
    }
    return m_cacheAllItems;
  }


  /**
    * @see com.renletia.ld.activities.runtimeaccess.tree.AbstractStrategy
    */
  public List getLinearSequence()
  {
    if (m_cacheLinearSequence==null)
    {
      final Map childrenBySid = getChildrenBySid();
      if (childrenBySid==null)
      {
        log.warn("Trying to get linear sequence but no children exist. Node is " + ((m_node!=null)?m_node.toString():"null"));
        // This empty list is not cached, so a later call tries again.
        return new LinkedList();
      }

      if (log.isDebugEnabled())
      {
         log.debug("getLinearSequence: childrenBySid is " + childrenBySid.toString());
      }

      final TransitionLeaf transitionAfterContainer = getFollowingTransition();
      // Copies the children in sid order, with the sync transition, if any, last. Children 3 and 5
      // plus a sync transition give [3, 5, transition].
      final LinkedList list = new LinkedList(childrenBySid.values());
      if (transitionAfterContainer!=null)
      {
         if (transitionAfterContainer.isSync())
         {
           list.add(transitionAfterContainer);
         }
      }
      // Callers receive the cached list itself, so modifying it alters later results.
      m_cacheLinearSequence=list;
    }
    return m_cacheLinearSequence;
  }

  public int getMinimumNumberToComplete()
  {
    return m_minimumNumberToComplete;
  }

  public void setMinimumNumberToComplete(int minimumNumberToComplete)
  {
    m_minimumNumberToComplete = minimumNumberToComplete;
  }

}
