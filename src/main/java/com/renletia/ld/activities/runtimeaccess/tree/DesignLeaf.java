package com.renletia.ld.activities.runtimeaccess.tree;

import com.renletia.ld.activities.LdItem;

import java.util.LinkedList;
import java.util.List;

/**
 * In the structured association tree the task objects are the leaves. They cannot contain any other
 * objects. In this design a DesignNode is responsible for maintaining the navigation strategy for each of
 * its children.
 *
 */
public class DesignLeaf extends DesignItem
{
  /**
   * Leaves return an empty list and the shared empty DTO, so reaching a leaf reads as end of route
   * without null checks. Adding, removing and child lookup are no-ops that return null.
   */
  static final long serialVersionUID = 3983429162283434445L;

  /**
   * @pre task not null
   * @pre parent may be null
   *
   */
  public DesignLeaf(LdItem task, DesignNode parent)

  {
    // The DesignItem null rules apply: a null task leaves sid, title and description null.
    super(task, parent);
  }

  /**
    * DesignItems of type node may have child items. Leafs do not.
    * @return  boolean Returns false all the time. Leafs may not contain child items.
    */
  public boolean mayContainItems() { return false; }

  // You can't add items to Leafs
  public void add(DesignItem child) { }

  /* You can't remove child items to leafs so we return null all the time
  @see com.renletia.ld.activities.runtimeaccess.tree.DesignItem#remove(com.renletia.ld.activities.runtimeaccess.tree.DesignItem)
  */
  public DesignItem remove(DesignItem child) { return null; }

  /* You can't remove child items to leafs so we return null all the time
  @see com.renletia.ld.activities.runtimeaccess.tree.DesignItem#remove(Long)
  */
  public DesignItem remove(Long sid) { return null; }

  /* You can't ask for child items to leafs so we return null all the time
  @see com.renletia.ld.activities.runtimeaccess.tree.DesignItem#getChild(Long)
  */
  public DesignItem getChild(Long sid) { return null; }


  /**
    * Return a flat List of all the child items of the node in the order the corresponding strategy
    * would process them. Including any synchronisation transition. This can be useful for some forms
    * of analysis. Leafs always return empty lists.
    */
  public List getLinearChildSequence() { return new LinkedList(); }

  /**
    * As leaves have no children items they always return an 'END' message (a DesignItemsDTO
    * Object with an empty DesignItem[] array).
    */
  public DesignItemsDTO getNextItems(DesignItem currentChildItem) { return DesignItemsDTO.getEmptyVersion(); }

}
