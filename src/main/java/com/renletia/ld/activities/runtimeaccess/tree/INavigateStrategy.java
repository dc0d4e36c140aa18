package com.renletia.ld.activities.runtimeaccess.tree;

import java.util.List;

/**
 * All production rule objects must implement this rather than use the class object.
 *
 */
public interface INavigateStrategy
{
  /**
   * Called by DesignNode.setStrategy. A strategy acts on one node at a time, the last one set.
   */
  public void setNode(DesignNode node);

  /**
   * Signals that the children of the node have changed, so any cached next items or linear sequence
   * must be recalculated.
   */
  public void updatedChildren();

  /**
   * A null currentChildItem asks for the first items. An empty item array means the end of this
   * route.
   */
  public DesignItemsDTO getNextItems(DesignItem currentChildItem);

  /**
   * Return a flat List of all the child items of the node in the order the corresponding strategy
   * would process them. Including any synchronization transition. This can be useful for some forms
   * of analysis.
   */
  public List getLinearSequence();

}
