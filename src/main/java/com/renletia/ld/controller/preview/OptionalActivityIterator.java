/*
 * Steps through an optional activity's member activities by index over the array read once at
 * construction.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.Activity;
import com.renletia.ld.controller.OptionalActivity;

public class OptionalActivityIterator {
	private Activity[] subActivities;
	private int position;
	
	public OptionalActivityIterator( OptionalActivity activity ) {
		subActivities = activity.getMemberActivities();
		position = 0;
	}
		
	public boolean hasNext() {
		if( position < subActivities.length )
			return true;
		else
			return false;
    }

	/**
	 * Returns null after the last member instead of throwing; position stops at the array length.
	 */
	public Activity next() {
		if(hasNext())
			return subActivities[position++];
		else 
			return null;
	}  
}
