/*
 * Turns each activity of a learning design, taken in order from a LearningDesignIterator, into an
 * ActivityInstance that yields its tasks through the shared PreviewTaskInstanceFactory. Single
 * activities get a SingleActivityInstance over a new task iterator; optional activities get an
 * OptionalActivityInstance over the iterator the activity itself supplies.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.Activity;
import com.renletia.ld.controller.OptionalActivity;
import com.renletia.ld.controller.design.LearningDesign;
import com.renletia.ld.controller.design.LearningDesignException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LearningDesignInstance  implements Serializable {
	private LearningDesign design;
	private LearningDesignIterator iterator;
	private PreviewTaskInstanceFactory factory;
	private ActivityInstance activity;
	private Map activityInstancePool;

	public LearningDesignInstance( LearningDesign design, LearningDesignIterator iterator, PreviewTaskInstanceFactory factory ) {
		this.design = design;
		this.iterator = iterator;
		this.factory = factory;
		activityInstancePool = new HashMap();
	}
	
	/**
	 * Each call consumes one activity from the iterator, so calling again moves to the next
	 * activity; returns null once the design has no activity left.
	 */
	public ActivityInstance getActivityInstance() {
		if( iterator.hasNext () ) {
			Activity act = iterator.next();

			// 1001: single activity
			if( act.getType () == Activity.SINGLE ) {
				ActivityIterator iter = new SingleActivityIterator( act );
				return new SingleActivityInstance( iter, factory );
			}
			// 1002: optional activity
			else if( act.getType () == Activity.OPTIONAL ) {
				// The optional activity's iterator gives the block's own (choose) task.
				return new OptionalActivityInstance( act.iterator(), factory, (OptionalActivity)act );
			}
			else {					
				// Any type other than single or optional stops the walk with an exception rather
				// than skipping that activity.
				throw new LearningDesignException("unknown activity type '" + act.getType() + "'");
			}
		}
		else {
			return null;
		}
		
	}
	
	public boolean hasNext() {
		return iterator.hasNext();
	}
	
	public LearningDesign getLearingDesign() {
		return design;
	}
}
