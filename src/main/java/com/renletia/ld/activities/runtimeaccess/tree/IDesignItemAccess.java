package com.renletia.ld.activities.runtimeaccess.tree;

import com.renletia.ld.activities.LdItem;

import java.util.List;

/**
 * Methods to allow code outside this package to have access to various parts
 * of the design item tree.
 *
 */
public interface IDesignItemAccess
{
  /**
    * Return a flat List of all the child items of the node in the order the corresponding strategy
    * would process them. Including any synchronization transition. This can be useful for some forms
    * of analysis.
    */
  public List getLinearChildSequence();


  /**
   * On a leaf this is always the shared empty DTO. On a node it depends on the strategy and may be
   * null.
   */
  public DesignItemsDTO getNextItems(DesignItem currentChildItem);

  /**
   * Null when the item was built without a parent.
   */
  public DesignNode getParent();

  public Long getSid();
  public String getDescription();
  public String getTitle();
  public Class getPersistedItemClass();
  public LdItem getPersistedItem();

}
