package com.renletia.ld.activities.runtimeaccess.tree;

import com.renletia.ld.activities.LdItem;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * DesignItem is the superclass of all items in a learning design. The DesignItem class is a wrapper
 * for the activities classes that form the structure to created designs. The reason for these
 * wrappers is so that the persisted activities classes don't have to take on any behaviour. Only
 * used internally to this package.
 */
public abstract class DesignItem implements Serializable,IDesignItemAccess
{
  static final long serialVersionUID = 7040341029969449024L;
  protected Long sid;
  protected String title;
  protected String description;

  protected LdItem persistedItem;
  protected DesignNode parent;

  /**
   * Kept outside any children map, so child iteration never includes it.
   */
  protected TransitionLeaf followingTransition=null;

  /**
   * @pre: persistedItem not null
   * @pre: parent may be null
   *
   */
  public DesignItem(LdItem persistedItem, DesignNode parent)
  {
    // A null persistedItem is tolerated. All fields, including parent, then stay null instead of
    // throwing.
    if (persistedItem!=null)
    {
      this.persistedItem = persistedItem;
      this.parent = parent;
      // sid is the key DesignNode uses to store, find and remove children, so it must be set
      // before the item is added to a parent.
      sid=persistedItem.getSid();
      // Title and description are read reflectively, so any LdItem class exposing getTitle or
      // getDescription works; others get fallback text.
      title = reflectTitle(persistedItem);
      description = reflectDescription(persistedItem);
    }
  }

  public Long getSid()
  {
    return sid;
  }

  public LdItem getPersistedItem()
  {
    return persistedItem;
  }

  public String getDescription()
  {
    return description;
  }
  public String getTitle()
  {
    return title;
  }


  /**
   * Null when the item was built without a persisted item.
   */
  public Class getPersistedItemClass()
  {
   if (persistedItem!=null)
   {
      return persistedItem.getClass();
   }
   return null;
  }

  public DesignNode getParent()
  {
   return parent;
  }

  /**
    * DesignItems of type node may have child items. Leaves do not; on a leaf the child methods
    * do nothing and return null.
    * @return  boolean Returns true if an item may contain other items.
    */
  public abstract boolean mayContainItems();

  /**
    * Adds a DesignItem as a child.
    * DesignNodes may be internal representations of runtime items or placeholders. They may be returned as
    * required in a runnable design depending on a navigate strategy. DesignNodes are important internal
    * structures that must be added to properly in order to manage the runtime behaviour of a design.
    * @param child The child item to be added as a child of this node.
    */
  public abstract void add(DesignItem child);

  /**
    * Removes a DesignItem as a child.
    * DesignNodes may be internal representations of runtime items or placeholders. They may be returned as
    * required in a runnable design depending on a navigate strategy. DesignNodes are important internal
    * structures that must be added to properly in order to manage the runtime behaviour of a design.
    * @param child The child item to be removed as a child of this node.
    * @return DesignItem If the child is actually removed returns the removed item or null. Comparison
    * is based on sid. If the sid is not found it should fail quietly ie don't throw an exception.
    */
  public abstract DesignItem remove(DesignItem child);

  /**
    * Removes a DesignItem given the sid domain key.
    * DesignNodes may be internal representations of runtime items or placeholders. They may be returned as
    * required in a runnable design depending on a navigate strategy. DesignNodes are important internal
    * structures that must be added to properly in order to manage the runtime behaviour of a design.
    * @param sid The sid domain key.
    * @return DesignItem If the child is actually removed returns the removed item or null if nothing
    * matched the criteria.
    */
  public abstract DesignItem remove(Long sid);

  /**
    * Returns a direct child DesignItem item given the child's sid.
    * @param sid The sid domain key.
    * @return DesignItem The matching child or null.
    */
  public abstract DesignItem getChild(Long sid);

  /**
   * All items have a followingTransition. The purpose of this is to permit transitions to be recognised as internal
   * nodes but also to have a reference to a following transition so that learners can know how many more need to
   * register and LPs as well. The following transition is registered with the parent node but not within the DesignNode
   * structure.
   */
  public TransitionLeaf getFollowingTransition()
  {
    return followingTransition;
  }

  public void setFollowingTransition(TransitionLeaf followingTransition)
  {
    this.followingTransition = followingTransition;
  }


/**
 * Any failure yields "Unknown " plus the class name, so construction never fails here. That covers
 * a missing public getTitle, an exception inside it, or a non-String result. A null return passes
 * through as null.
 */
private String reflectTitle(LdItem persistedItem)
{
  try
  {
    final Class[] emptyArgs = {};
    final Method call = persistedItem.getClass().getMethod("getTitle", emptyArgs);
    return (String)call.invoke(persistedItem, emptyArgs);
  }
  catch (Exception e)
  {
     return "Unknown " + persistedItem.getClass().getName();
  }
}

/**
 * Same fallback rule as reflectTitle, applied to getDescription.
 */
private String reflectDescription(LdItem persistedItem)
{
  try
  {
    final Class[] emptyArgs = {};
    final Method call = persistedItem.getClass().getMethod("getDescription", emptyArgs);
    return (String)call.invoke(persistedItem, emptyArgs);
  }
  catch (Exception e)
  {
     return "Unknown " + persistedItem.getClass().getName();
  }
}

public String toString()
{
 return getClass().getName() + " title: " + getTitle() + " description: " + getDescription() + " persistedItem: " + ((persistedItem!=null)?persistedItem.toString():"null");
}

}
