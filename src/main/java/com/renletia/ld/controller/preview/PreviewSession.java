package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.Task;
import com.renletia.ld.controller.design.LearningDesign;
import com.renletia.ld.controller.preview.dto.LearningDesignDTOBuilder;
import com.renletia.ld.controller.preview.dto.LearningDesignData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Flattens a design into one sequence of task instances: all tasks of the current activity, then
 * those of the next activity.
 */
public class PreviewSession implements Serializable {
	private LearningDesignInstance designInstance;
	private ActivityInstance activityInstance;
	
 	private static Logger log = Logger.getLogger( PreviewSession.class );

	public PreviewSession( LearningDesign design ) {
		designInstance = new LearningDesignInstance( design, new LearningDesignIterator( design ), new PreviewTaskInstanceFactory() );
		// Fetched eagerly; this is null for a design without activities.
		activityInstance = designInstance.getActivityInstance();
	}	

	public Task getNextTask() {
		return null;
	}
	
	public Task getCurrentTask() {
		return null;
	}
	
	/**
	 * When the current activity is used up, moves to the next activity and returns its first task.
	 * An activity without tasks is skipped; null once no task is left.
	 */
	public TaskInstance getTaskInstance() {
		if( activityInstance.hasNext() ) {
			return activityInstance.nextTaskInstance();
		}
		else if( designInstance.hasNext() ) {
			activityInstance = designInstance.getActivityInstance();
			return getTaskInstance();
		}
		else {
			// Reached only when hasNext is false; activityInstance stays null from here on.
			activityInstance = null;
			return null;
		}
	}

	/**
	 * Returns next task in the sequence.
	 * @return			Task instance.
	 */
	public TaskInstance next() {
		return getTaskInstance();
	}

	/**
	 * Returns true if this itertator has more Elements.
	 * @return			flag indicating rest.
	 */
	public boolean hasNext() {
		if( ( activityInstance == null || !activityInstance.hasNext() ) && !designInstance.hasNext() )
			return false;
		else
			return true;
	}
	
	public LearningDesignData getLearningDesignData() {
		LearningDesignDTOBuilder builder = new LearningDesignDTOBuilder();
		LearningDesign design = designInstance.getLearingDesign();
		return builder.buildLearningDesignData( design );
	}
	
	/**
	 * Drains the remaining sequence, so the session cannot be stepped afterwards. Titles are only
	 * logged at debug level.
	 */
	public void loop() {		
		List temp = new ArrayList();
		while( hasNext() )  {
			TaskInstance instance = next();
			if( instance != null )
				temp.add( instance );	
		}

		Iterator iter = temp.iterator();
		while( iter.hasNext() ) {
			TaskInstance element = (TaskInstance)iter.next();
			log.debug("***** Task: " + element.getTitle() );
		}
	}
	
	/**
	 * Builds the design data and discards the result.
	 */
	public void select() {
		LearningDesignDTOBuilder builder = new LearningDesignDTOBuilder();
		LearningDesign design = designInstance.getLearingDesign();
		builder.buildLearningDesignData( design );
	}
}
