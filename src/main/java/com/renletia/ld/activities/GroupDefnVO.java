/*
 * Value object for a group, tied to its grouping task and to a content sid. Equality adds a
 * defnContentSid match to the id and sid check inherited from LdItem, while the hash uses
 * defnContentSid alone, so equal groups always hash alike.
 */
package com.renletia.ld.activities;

/**
 * value object for a group
 */
public class GroupDefnVO extends LdItem {

  public static final String GROUP_OBJECT_TYPE = "group";

  /**
   * @see  <code>Serializable</code>
   */
  static final long serialVersionUID = 5474754876455652344L;

  private Long defnContentSid;

  /**
   * Not part of equals or hashCode, so two groups with different grouping tasks can still be
   * equal.
   */
  private GroupingTaskVO taskVoAsGroupingTask;


  public String theObjectType() {
    return GROUP_OBJECT_TYPE;
  }

  /**
   * @return Returns the defnContentSid for this group.
   */
  public Long getDefnContentSid() {
    return defnContentSid;
  }

  /**
   * @param defnContentSid The defnContentSid to set.
   */
  public void setDefnContentSid(Long defnContentSid) {
    this.defnContentSid = defnContentSid;
  }

  /**
   * @return Returns the taskVoAsGroupingTask.
   */
  public GroupingTaskVO getGroupingTask() {
    return taskVoAsGroupingTask;
  }

  /**
   * @param taskVoAsGroupingTask The taskVoAsGroupingTask to set.
   */
  public void setGroupingTask(GroupingTaskVO taskVoAsGroupingTask) {
    this.taskVoAsGroupingTask = taskVoAsGroupingTask;
  }
  /**
   * @see java.lang.Object#equals(Object)
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof GroupDefnVO) {
      GroupDefnVO lTest = (GroupDefnVO) pOther;
      // LdItem's equals requires the same id and a null-safe sid match.
      boolean lEquals = super.equals(pOther);
      if(this.defnContentSid == null) {
        lEquals = lEquals && lTest.defnContentSid == null;
      } else {
        lEquals = lEquals && this.defnContentSid.equals(lTest.defnContentSid);
      }
      return lEquals;
    }
    return false;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    int result = 17;
    // A null defnContentSid hashes to 37 * 17 + 0 = 629.
    result = 37 *  result + ((this.defnContentSid != null) ? this.defnContentSid.hashCode() : 0);
    return result;
  }
  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Printing just the title, not the task itself, avoids looping back, since
    // GroupingTaskVO.toString prints its group set.
    return "GroupDefnVO: grouping task title: " + ((getGroupingTask() != null) ? getGroupingTask().getTitle() : "null") +
    " defnContentSid: " + getDefnContentSid();
  }


}
