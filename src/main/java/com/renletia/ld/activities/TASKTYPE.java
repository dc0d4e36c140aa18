package com.renletia.ld.activities;

/**
 * Constants for the various types of Tasks that can exist in a learning design
 */
public interface TASKTYPE {
  int TASK_TYPE_ABSTRACT = 0; // activity definition which is abstract
  int TASK_TYPE_SIMPLE = 1; // simple activity - one tool
  int TASK_TYPE_MULTI = 2; // multi-tool activity
  int TASK_TYPE_TRANSITION = 3; // 'task' defines a task transition
  int TASK_TYPE_GROUP = 4; // 'task' is actually a grouping of subtasks
  int TASK_TYPE_OPTACT = 5; // the task is a container for a set of optional
                             // subtasks
}
