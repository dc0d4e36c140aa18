package com.renletia.ld.activities;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The value object of a <i>Group activity</i>.
 * Can be used as a standin for a SimpleTask
 */

public class GroupingTaskVO extends SimpleTaskVO {

  /**
   * @see <code>Serializable</code>
   */
  static final long serialVersionUID = 7672900528545774043L;

  protected Set groupDefnSet;

  /**
   * @see com.renletia.ld.activities.AbstractTaskVO#theTaskType()
   */
  public int theTaskType() {
    // Type code 4 marks grouping tasks. getMultiTasks in ActivityDefnVO looks for 2, so these are
    // not included.
    return TASKTYPE.TASK_TYPE_GROUP;
  }

  /**
   * LEave this field private, so that a Group defn is only added to the collection, enforcing the
   * "one group only" constraint.
   * @return Returns the groupDefnSet.
   */
  private Set getGroupDefnSet() {
    return groupDefnSet;
  }

  public GroupDefnVO getGroupDefn() {

    GroupDefnVO retValue = null;

    if (getGroupDefnSet() != null) {
       Iterator iter = getGroupDefnSet().iterator();
       // Only the first element is read. setGroupDefn keeps the set at one element at most.
       if (iter.hasNext()) {
          retValue = (GroupDefnVO) iter.next();
       }
    }

    return retValue;
  }

  /**
   * @param groupDefnSet The groupDefnSet to set.
   */
  private void setGroupDefnSet(Set groupDefnSet) {
    this.groupDefnSet = groupDefnSet;
  }

  /**
   * This field cannot be persisted directly, so must be told which GroupDefn is contained. If more
   * than one is added, it has the effect of only selecting the last one.
   * @param groupDefn The groupDefn to set.
   */
  public void setGroupDefn(GroupDefnVO groupDefn) {
    // The set is created lazily, so getGroupDefn returns null until the first call here.
    if (getGroupDefnSet() == null) {
       setGroupDefnSet(new HashSet());
    }

    getGroupDefnSet().clear(); // chuck out the old, only allow the new

    // A null argument is stored as a null element, so getGroupDefn then returns null. Changing the
    // group's defnContentSid after this alters its hash while it sits in the HashSet.
    getGroupDefnSet().add(groupDefn);
  }
  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    String base = super.toString();
    return new StringBuffer().append(base).append(" groupDefnSet=").append(getGroupDefnSet()).toString();
  }
}
