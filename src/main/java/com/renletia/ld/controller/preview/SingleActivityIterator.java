/*
 * Walks an activity's tasks by asking it for the task after the last one returned, beginning with
 * null for the first.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.Activity;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.Task;
import com.renletia.ld.controller.design.LearningDesignException;

import org.apache.log4j.Logger;

public class SingleActivityIterator implements ActivityIterator {
	private Activity activity;
	private Task position;
	private boolean endReached;
	
 	private static Logger log = Logger.getLogger( SingleActivityIterator.class );
	
	public SingleActivityIterator( Activity activity ) {
		this.activity = activity;
	}	

	public boolean hasNext() {
		if( peek() == null ) 
			return false;
		else 
			return true;
	}
		
	public Task next() {
		Task next = peek();
		// Marks the end on the first null so further calls stop querying the activity.
		if( next == null ) 
			endReached = true;
		
		position = next;

		return next;
	}

	private Task peek() {
		// A ControllerException from the activity is rethrown wrapped in LearningDesignException,
		// so callers of hasNext and next receive it as that type.
		try {
			if( endReached ) 
				return null;
			else
				return activity.nextTask( position );
		}
		catch( ControllerException e ) {
			throw new LearningDesignException( e );
		}
	}

	public Activity getActivity() {
		return activity;
	}
}
