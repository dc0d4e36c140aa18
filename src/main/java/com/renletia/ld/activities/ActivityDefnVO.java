package com.renletia.ld.activities;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Value object representing Activity item in an LD.
 */

public class ActivityDefnVO extends LDActItem {
    /**
     * Used only by the debug message in calculateFirstTask.
     */
    private static Logger logger = Logger.getLogger(ActivityDefnVO.class.getName());

    /**
     * @see <code>Serializable</code>
     */
    static final long serialVersionUID = -2687601907490956699L;

    /**
     * The object type code for activity.
     */
    public static final java.lang.String ACTIVITY_OBJECT_TYPE = "Activity";

    /**
     * The tasks within the activity.
     */
    protected Set tasks;

    /**
     * The transitions within the activity.
     */
    protected Set transitions;

    /**
     * The library team view id activity this activity is based on, may be
     * null.
     */
    protected String libraryActivityId;

    /**
     * THe first task in the activity
     */
    protected Integer firstTaskId;

    /**
     * The x coord on screen - used by the flowchart view
     */
    protected Integer xcoord;

    /**
     * The y coord on screen - used by the flowchart view
     */
    protected Integer ycoord;

    /**
     * @see com.renletia.ld.activities.LdItem#theObjectType()
     */
    public java.lang.String theObjectType() {
        return ACTIVITY_OBJECT_TYPE;
    }

    /**
     * Method to select An activity task when the task is detached from the
     * ActivityDefn and the id is known (e.g. Struts,) Returns null if no task
     * of the id is present
     *
     * @param id
     *            the <code>int</code> id of the task to select
     * @return the  <code>AbstractTaskVO</code>
     */
    public AbstractTaskVO selectTaskById(int id) {
        // The tasks set must have been assigned. A null set throws NullPointerException here,
        // while getMultiTasks treats null as empty.
        Set theTasks = getTasks();
        Iterator it = theTasks.iterator();
        while (it.hasNext()) {
            AbstractTaskVO task = (AbstractTaskVO) it.next();
            // Matches on the int existence id, not the sid. If ids repeat, the set's iteration
            // order decides which task is returned.
            if (task.getId() == id) {
                return task;
            }

        }
        return null;
    }

    /**
     * Method to select An activity transition when the transition is
     * detached from the ActivityDefn and the id is known (e.g. Struts,)
     * Returns null if no task of the id is present
     *
     * @param id
     *            the <code>int</code> id of the transition to select
     * @return the  <code>TransitionDefnVO</code>
     */
    public TransitionDefnVO selectTransitionbyId(int id) {
        // The transitions set must be non-null. The first transition with the id in iteration
        // order is returned.
        Set theTransitions = getTransitions();

        Iterator it = theTransitions.iterator();

        while (it.hasNext()) {
            TransitionDefnVO transition = (TransitionDefnVO) it.next();
            if (transition.getId() == id) {
                return transition;
            }
        }
        return null;
    }

    /**
     * Method to select An activity task when the task is detached from the
     * ActivityDefn and the sid is known (e.g. Struts,) Returns null if no
     * task of the sid is present
     *
     * @param sid
     *            the <code>Long</code> sid of the task to select
     * @return the  <code>AbstractTaskVO</code>
     */
    public AbstractTaskVO selectTaskBySid(Long sid) {
        Set theTasks = getTasks();

        Iterator it = theTasks.iterator();
        while (it.hasNext()) {
            AbstractTaskVO task = (AbstractTaskVO) it.next();
            // A null sid matches a task whose sid is also null. Otherwise Long values are compared
            // by value, not by reference.
            if (sid == null ? task.getSid() == null : sid.equals(task.getSid())) {
                return task;
            }

        }
        return null;
    }

    /**
     * Method to select An activity transition when the transition is
     * detached from the ActivityDefn and the sid is known (e.g. Struts,)
     * Returns null if no task of the sid is present
     *
     * @param sid
     *            the <code>Long</code> sid of the transition to select
     * @return the  <code>TransitionDefnVO</code>
     */
    public TransitionDefnVO selectTransitionBySid(Long sid) {
        Set theTransitions = getTransitions();

        Iterator it = theTransitions.iterator();

        while (it.hasNext()) {
            TransitionDefnVO transition = (TransitionDefnVO) it.next();
            // Same null rule as selectTaskBySid: a null sid matches only a transition whose sid is
            // null.
            if (sid == null ? transition.getSid() == null : sid.equals(transition.getSid())) {
                return transition;
            }
        }
        return null;
    }

    /**
     * @return Returns the libraryActivity.
     */
    public String getLibraryActivityId() {
        return libraryActivityId;
    }

    /**
     * @return Returns the tasks.
     */
    public Set getTasks() {
        return tasks;
    }

    /**
     * @return Returns the transitions.
     */
    public Set getTransitions() {
        return transitions;
    }

    /**
     * @param libraryActivity
     *            The libraryActivity to set.
     */
    public void setLibraryActivityId(String libraryActivity) {
        this.libraryActivityId = libraryActivity;
    }

    /**
     * @param tasks
     *            The tasks to set.
     */
    public void setTasks(Set tasks) {
        this.tasks = tasks;
    }

    /**
     * @param transitions
     *            The transitions to set.
     */
    public void setTransitions(Set transitions) {
        this.transitions = transitions;
    }

    /**
     * @return the List of <code>AbstractTaskVo</code> that represents the
     *         MULTI-choice type of activities.
     */
    public List getMultiTasks() {

        // A new list is returned even when nothing matches, so callers never get null.
        List returnList = new LinkedList();
        Set allTasks = getTasks();

        if (allTasks == null) {
            return returnList; // no link
        }
        Iterator it = allTasks.iterator();
        while (it.hasNext()) {
            AbstractTaskVO checkTask = (AbstractTaskVO) it.next();
            // task type 2 is the multi task type
            if (checkTask.theTaskType() == TASKTYPE.TASK_TYPE_MULTI) {
                returnList.add(checkTask);
            }
        }
        return returnList;
    }

    /**
     * @return Returns the firstTaskId.
     */
    public Integer getFirstTaskId() {
        return firstTaskId;
    }

    /**
     * @param firstTaskId
     *            The firstTaskId to set.
     */
    public void setFirstTaskId(Integer firstTaskId) {
        this.firstTaskId = firstTaskId;
    }

    /**
     * Returns the first task - assumes this has been set up - see
     * getFirstTaskID comment
     *
     * @return the <code>AbstractTaskVO</code> of the first task
     */
    public AbstractTaskVO getFirstTask() {
        // Throws NullPointerException while firstTaskId is unset, and returns null if no task has
        // that id. calculateFirstTask supplies a suitable value for setFirstTaskId.
        return selectTaskById(this.getFirstTaskId().intValue());
    }

    /**
     * Returns the first task for this activity We do this by finding the
     * first task which is not referenced by another transition in the
     * collection. Breaks and returns the first one it discovers in the
     * collection. If there are none, returns null;
     *
     * @return the <code>Integer</code> taskId of the first task in this
     *         activity
     */
    public Integer calculateFirstTask() {
        AbstractTaskVO task = null;
        Integer taskId = null;
        Collection tasks = getTasks();
        // A task is first when no transition leads into it. Example: transitions 1->2 and 2->3
        // give targets {2,3}, so task 1 is first.
        Collection subsequentTasks = getAllSubsequentTaskIds();
        Iterator iter = tasks.iterator();
        // The loop stops at the first candidate. If several tasks have no incoming transition, the
        // set's iteration order picks one. If every task is a target, the result is null.
        while (iter.hasNext() && taskId == null) {
            task = (AbstractTaskVO) iter.next();
            // Boxed to Integer so contains compares by value against the Integer targets.
            if (!subsequentTasks.contains(new Integer(task.getId()))) {
                taskId = new Integer(task.getId());
            }
        }
        // The full toString, including every task and transition, is built even when debug logging
        // is off.
        logger.debug("First task in activity " + this.toString() + " is task id " + taskId);
        return taskId;
    }

    /**
     * Returns all tasks references by the subsequentTasks field in the
     * transitions
     *
     * @return the <code>Collection</code> of <code>Integer<code> task ids.
     */
    protected Set getAllSubsequentTaskIds() {
        // Both tasks and transitions must be non-null before calculateFirstTask runs, or the
        // iteration throws NullPointerException.
        Collection transitions = getTransitions();
        Iterator iter = transitions.iterator();
        // A HashSet, so several transitions into the same task give one entry.
        HashSet taskIds = new HashSet();
        TransitionDefnVO transition = null;
        while (iter.hasNext()) {
            transition = (TransitionDefnVO) iter.next();
            taskIds.add(new Integer(transition.getToTaskActivityId()));
        }
        return taskIds;
    }

    /**
     * Method to precalculate all the persisted subsequent transitions based
     * on the current ActivityDefn
     */
    public Set calculateSubsequentTransitionsTasks(Integer currentTaskId) {
        // Returns an empty set when transitions is null. currentTaskId must be non-null once any
        // transition exists.
        HashSet resultTransitions = new HashSet();
        Collection transitions = getTransitions();
        if (transitions != null) {

            Iterator iter = transitions.iterator();

            TransitionDefnVO transition = null;
            while (iter.hasNext()) {
                transition = (TransitionDefnVO) iter.next();
                int fromId = transition.getFromTaskActivityId();
                // Every transition leaving the task is collected, so a branching task yields
                // several entries.
                if (fromId == currentTaskId.intValue()) {
                    resultTransitions.add(transition);
                }
            }
        }
        return resultTransitions;

    }

    /**
     * Method ti precalulate the subsequent transition for the given task
     * for this ActivityDefn
     */
    public Integer calculateSingleSubsequentTransitionId(Integer currentTaskId) {
        Integer id = null;

        Collection transitions = getTransitions();
        if (transitions != null) {

            Iterator iter = transitions.iterator();

            TransitionDefnVO transition = null;

            // Returns the first transition leaving the task in the set's iteration order. Any
            // others leaving the same task are ignored.
            while (iter.hasNext() && id == null) {
                transition = (TransitionDefnVO) iter.next();
                int fromId = transition.getFromTaskActivityId();
                if (fromId == currentTaskId.intValue()) {
                    return new Integer(transition.getId());
                }
            }
        }

        // Null when transitions is null or no transition starts at the task.
        return id;
    }

    /**
     * @return Returns the xcoord.
     */
    public Integer getXcoord() {
        return xcoord;
    }

    /**
     * @return Returns the ycoord.
     */
    public Integer getYcoord() {
        return ycoord;
    }

    /**
     * @param coord
     *            The xcoord to set.
     */
    public void setXcoord(Integer coord) {
        xcoord = coord;
    }

    /**
     * @param coord
     *            The ycoord to set.
     */
    public void setYcoord(Integer coord) {
        ycoord = coord;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(200);
        buf.append("ActivityDefnVO: ");
        buf.append(super.toString());
        buf.append(" sid ");
        buf.append(this.getSid());
        buf.append(" title ");
        buf.append(this.getTitle());
        buf.append(" description ");
        buf.append(this.getDescription());
        buf.append(" libraryActivityId ");
        buf.append(this.getLibraryActivityId());
        buf.append(" firstTaskId ");
        // Appends "null" while firstTaskId is unset. getFirstTask is avoided here because it would
        // throw.
        buf.append(this.getFirstTaskId());
        buf.append(" xcoord ");
        buf.append(this.getXcoord());
        buf.append(" ycoord ");
        buf.append(this.getYcoord());
        buf.append(" tasks ");
        // Guards let toString work before the task and transition sets are assigned.
        if (this.getTasks() != null)
            buf.append(this.getTasks().toString());
        buf.append(" transitions ");
        if (this.getTransitions() != null)
            buf.append(this.getTransitions().toString());
        return buf.toString();
    }
}
