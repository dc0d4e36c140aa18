/*
 * Yields task instances for an optional activity from the iterator it is given, turning each task
 * into an instance through the factory; the activity object is kept to reach its member
 * activities.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.OptionalActivity;
import com.renletia.ld.controller.Task;

public class OptionalActivityInstance implements ActivityInstance {
	private OptionalActivity activity;
	private ActivityIterator iterator;
	private PreviewTaskInstanceFactory factory;

	public OptionalActivityInstance( ActivityIterator iterator, PreviewTaskInstanceFactory factory, OptionalActivity activity ) {
		this.activity = activity;
		this.iterator = iterator;
		this.factory = factory;
	}
	
	/**
	 * Returns null when the iterator is exhausted, so callers check hasNext first.
	 */
	public TaskInstance nextTaskInstance() {
		if( iterator.hasNext() ) {
			Task task = iterator.next();		
			return factory.getTaskInstance( task );
		}
		else {
			return null;
		}
	}
	
	public boolean hasNext() {
		return iterator.hasNext();
	}
	
	public void getMemberActivityInstances() {
        activity.getMemberActivities();
	}
	
}
