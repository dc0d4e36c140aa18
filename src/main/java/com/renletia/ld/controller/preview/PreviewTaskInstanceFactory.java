/*
 * Converts controller tasks into preview task instances by task type, recursing into the two parts
 * of a multi task.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.activities.TASKTYPE;
import com.renletia.ld.controller.MultiTask;
import com.renletia.ld.controller.SingleTask;
import com.renletia.ld.controller.Task;

import java.io.Serializable;
import java.util.Map;

import org.apache.log4j.Logger;

public class PreviewTaskInstanceFactory implements Serializable {
	private Map taskInstances;
	
 	private static Logger log = Logger.getLogger( PreviewTaskInstanceFactory.class );
    
	public PreviewTaskInstanceFactory() {
	}
	
	/**
	 * Group tasks are built like simple ones and any other type yields an instance wrapping
	 * DummyTask, so a non-null task always gets an instance; simple and group tasks must be
	 * SingleTask objects or the cast fails.
	 */
	public TaskInstance getTaskInstance( Task task ) {
		// 1: single task
		if( task.getType() == TASKTYPE.TASK_TYPE_SIMPLE ) {
			return new SingleTaskInstance( (SingleTask)task ); 		
		}
		// 2: multi task, built from its two sub tasks
		else if( task.getType() == TASKTYPE.TASK_TYPE_MULTI ) {
			log.debug( "task class: " + task.getClass().getName() );
			MultiTask multi = (MultiTask)task;
			// Each sub task goes back through this method, so a multi task inside a multi task
			// becomes nested MultiTaskInstance objects.
			return new MultiTaskInstance( task, this.getTaskInstance( multi.getTask1() ), this.getTaskInstance( multi.getTask2() ) );
		}
		else if( task.getType() == TASKTYPE.TASK_TYPE_GROUP ) {			
			return new SingleTaskInstance( (SingleTask)task );
		}
		else {
			// unknown task types fall back to a dummy task
			return new SingleTaskInstance( new DummyTask() );
		}
	}
}
