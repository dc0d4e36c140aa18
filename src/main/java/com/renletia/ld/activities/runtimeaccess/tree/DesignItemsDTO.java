package com.renletia.ld.activities.runtimeaccess.tree;

import java.io.Serializable;

/**
 * A Data Transfer Object to manage lists of DesignItem[] objects. To return the child topic's also
 * indicates how many children need to be completed to satisfy this constraint.
 * 
 *
 */
public class DesignItemsDTO implements Serializable
{
 static final long       serialVersionUID = 5745027817075508755L;
 /**
  * One instance, created lazily on first use, is shared by every end-of-route result.
  */
 private static DesignItemsDTO noMoreItems=null;
 
 private DesignItem[] items;
 private int numToComplete;

 /**
 * 
 * @param items Can be a non null list of DesignItems or a zero length array if
 * no more items
 * @param numToComplete How many child items to complete for them to be satisfied
 */
 protected DesignItemsDTO(DesignItem[] items, int numToComplete)
 {
  // The array is stored as given, not copied, so later changes by the caller show through.
  this.items = items;
  this.numToComplete=numToComplete;
 }

 /**
  * How many child topics need complete to be considered done.
  */
 public int getNumToComplete()
 {
  return numToComplete;
 }

 public DesignItem[] getItems()
 {
  return items;
 }

 /**
  * Every caller gets the same object, with a zero-length array and numToComplete 0.
  */
 public static DesignItemsDTO getEmptyVersion()
 {
   if (noMoreItems==null)
   {
      noMoreItems = new DesignItemsDTO(new DesignItem[0], 0);
   }
   return noMoreItems;
 }
}
