package com.renletia.ld.activities.runtimeaccess.tree;

import com.renletia.ld.activities.LdItem;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * In the structured association tree a node is responsible for maintaining the navigation strategy for each of
 * its children.
 *
 */
public class DesignNode extends DesignItem
{
  private static Logger log = Logger.getLogger(DesignNode.class.getName());
  static final long serialVersionUID = -4108998844449472077L;
  protected INavigateStrategy strategy=null;
  /**
   * A TreeMap on Long sids, so strategies see children in ascending sid order regardless of
   * insertion. Adding sids 7, 3, 5 iterates as 3, 5, 7.
   */
  protected SortedMap childrenBySid=null;

  /**
   * @pre task not null
   * @pre parent may be null
   *
   */
  public DesignNode(LdItem task, DesignNode parent)
  {
    super(task, parent);
    childrenBySid = new TreeMap();
  }

  /**
    * DesignItems of type node may have child items. Leaves do not.
    * @return  boolean Returns true all the time.
    */
  public boolean mayContainItems() { return true; }

  /**
    * Adds DesignItems as child items.
    * @param child DesignItem that will be added as a child of this node, keyed by its sid
    */
  public void add(DesignItem child)
  {
    // A child with an existing sid replaces the earlier one. A null child, or a null sid, makes
    // TreeMap throw NullPointerException. Strategy caches are not refreshed here, so the
    // strategy's updatedChildren must be called afterwards.
    childrenBySid.put(child.getSid(), child);
  }


  /**
    * Removes a child DesignItem item. If not present fails quietly.
    * @param child The child item to be removed; comparison is based on its sid.
    * @return DesignItem If the child is actually removed returns the removed item or null.
    */
  public DesignItem remove(DesignItem child)
  {
   if (child==null || child.getSid()==null)
   {
     return null;
   }
   // Fetching before removing lets the method return the removed item. A missing sid yields null
   // with no exception.
   DesignItem foundChild = (DesignItem) childrenBySid.get(child.getSid());
   childrenBySid.remove(child.getSid());
   return foundChild;
  }


  /**
    * Removes a child DesignItem item. If not present fails quietly.
    * @param sid The sid domain key.
    * @return DesignItem If the child is actually removed returns the removed item or null. Comparison
    * is based on sid. If the sid is not found it should fail quietly i.e. no exception.
    */
  public DesignItem remove(Long sid)
  {
   if (sid==null)
   {
     return null;
   }
   DesignItem child = (DesignItem) childrenBySid.get(sid);
   childrenBySid.remove(sid);
   return child;
  }


  /**
    * Get the child item(s) that are next in the runnable design. In the case of a
    * single thread this will be a single node or leaf. For parallel or selection approaches this may
    * be a set of items
    * @param currentChildItem represents the last child in the runnable design to be completed. When starting a
    * node then this would be null. This can be used by the node's navigate strategy to get to following nodes.
    * @return DesignItemsDTO The set of child items (DesignItems) that are next, or null if no strategy is set.
    */
  public DesignItemsDTO getNextItems(DesignItem currentChildItem)
  {
    // Without a strategy this returns null, unlike a leaf's empty DTO. Callers must tell "not
    // configured" apart from "end of route".
    if (strategy!=null)
    {
       return strategy.getNextItems(currentChildItem);
    }
    log.warn("Strategy is missing for DesignNode " + toString());
    return null;
  }

  /**
    * Return a flat List of all the child items of the node in the order the corresponding strategy
    * would process them. Including any synchronization transition. This can be useful for some forms
    * of analysis.
    */
  public List getLinearChildSequence()
  {
    // Returns null when no strategy is set.
    if (strategy!=null)
    {
       return strategy.getLinearSequence();
    }
    if (strategy==null)
    {
      log.warn("Strategy is missing for DesignNode " + toString());
    }
    return null;
  }

  /**
    * Returns a direct child DesignItem item given the child's sid.
    * @param sid The sid domain key.
    * @return DesignItem The matching child or null.
    */
  public DesignItem getChild(Long sid)
  {
   if (sid==null)
   {
     return null;
   }
   return (DesignItem) childrenBySid.get(sid);
  }

  public INavigateStrategy getStrategy()
  {
    return strategy;
  }

  public void setStrategy(INavigateStrategy strategy)
  {
    // setNode binds the strategy back to this node, so its child and transition lookups read this
    // node. The previous strategy is not detached and keeps its node reference.
    this.strategy = strategy;
    if (strategy != null)
    {
      strategy.setNode(this);
      log.debug("In " + toString() + " set strategy " +strategy.toString());
    }
  }

  /**
   * Returns the live map, not a copy; strategies read it directly.
   */
  protected SortedMap getChildrenBySid()
  {
     return childrenBySid;
  }

}
