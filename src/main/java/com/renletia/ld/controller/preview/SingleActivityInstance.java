/*
 * Yields one task instance per call from an activity's task iterator, converting each task through
 * the shared factory; null once the iterator is exhausted.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.Task;

public class SingleActivityInstance implements ActivityInstance {
	private ActivityIterator iterator;
	private PreviewTaskInstanceFactory factory;

	public SingleActivityInstance( ActivityIterator iterator, PreviewTaskInstanceFactory factory ) {
		this.iterator = iterator;
		this.factory = factory;
	}
	
	public TaskInstance nextTaskInstance() {
		if( iterator.hasNext() ) {
			Task task = iterator.next();		
			return factory.getTaskInstance( task );
		}
		else {
			return null;
		}
	}
	
	/**
	 * Delegates to the iterator, which queries the activity without advancing.
	 */
	public boolean hasNext() {
		return iterator.hasNext();
	}
}
