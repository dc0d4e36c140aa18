package com.renletia.ld.activities.runtimeaccess.tree;

import java.io.Serializable;
import java.util.List;
import java.util.SortedMap;

import org.apache.log4j.Logger;

/**
 * The abstract superclass for all navigate strategys.
 *
 */
public abstract class AbstractStrategy implements INavigateStrategy, Serializable
{
  private static Logger           log                = Logger.getLogger(AbstractStrategy.class.getName());
  static final long               serialVersionUID   = 7643976206679993577L;
  /**
   * Set through setNode and null until then. While it is null, the accessors below return null
   * instead of throwing.
   */
  protected DesignNode m_node;

  /**
   * Set the node on which this strategy will act.
   * @see com.renletia.ld.activities.runtimeaccess.tree.INavigateStrategy#setNode(DesignNode)
   */
  public void setNode(DesignNode node)
  {
     log.debug("setNode: node is " + ((node!=null)?node.toString():"null"));
     m_node = node;
  }

  /**
   * Children come from the node, keyed and ordered by sid. Null means no node has been set yet.
   */
  protected SortedMap getChildrenBySid()
  {
     if (m_node!=null)
     {
        return m_node.getChildrenBySid();
     }
     return null;
  }

  /**
   * Reads the node's field directly, because the following transition is kept on the item and not
   * among its children.
   */
  public TransitionLeaf getFollowingTransition()
  {
     if (m_node!=null)
     {
        return m_node.followingTransition;
     }
     return null;
  }


  /**
   * Get the next item(s) in a learning design.
   * If you call this method with a null current item it will return the first items to do. Otherwise it will
   * return the next item(s). Will return just one item for a single path design and multiple
   * items if parallel or selection.
   * @return DesignItemsDTO The next items. An empty DesignItem[] array means end of this route through the
   * learning design.
   */
  public abstract DesignItemsDTO getNextItems(DesignItem currentChildItem);

  /**
   * Return a flat List of all the child items of the node in the order the corresponding strategy
   * would process them. Including any synchronization transition. This can be useful for some forms
   * of analysis.
   */
  public abstract List getLinearSequence();


 public String toString()
  {
   String m_node_text=null;
   if (m_node!=null)
   {
      m_node_text= m_node.getSid() +" "+m_node.getTitle()+"num children "+((m_node.getChildrenBySid()!=null)?m_node.getChildrenBySid().size():0);
   }

   return getClass().getName() + ": For node " + ((m_node_text!=null)?m_node_text:"null");
 }

}
