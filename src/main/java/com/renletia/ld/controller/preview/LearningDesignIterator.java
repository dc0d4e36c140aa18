/*
 * Walks a learning design's activities by asking the design for the activity after the last one
 * returned, starting from null for the first.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.Activity;
import com.renletia.ld.controller.LearningSessionException;
import com.renletia.ld.controller.design.LearningDesign;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class LearningDesignIterator implements Serializable {
	private LearningDesign design;
	private Activity position;
	private boolean endReached;
	
	private static Logger log = Logger.getLogger(LearningDesignIterator.class);

	public LearningDesignIterator( LearningDesign design ) {
		this.design = design;
	}

	/**
	 * Queries the design without moving the position, so repeated calls give the same answer.
	 */
	public boolean hasNext() {
		if( peek() == null ) 
			return false;
		else 
			return true;
	}
		
	/**
	 * On the first null, endReached is set so later calls stop asking the design and keep
	 * returning null.
	 */
	public Activity next() {
		Activity next = peek();
		if( next == null ) 
			endReached = true;
		
		position = next;

		return next;
	}

	public Activity peek() throws LearningSessionException {
		if( endReached ) 
			return null;
		else
			return design.nextActivity( position );
	}

}
