/*
 * Session bean that previews a learning design: creating it with a design id builds a
 * PreviewSession, after which callers fetch the design summary or step through task data one task
 * per call. ejbCreate with a design id must run before the other methods, because it creates the
 * session they use.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.design.LearningDesign;
import com.renletia.ld.controller.preview.dto.LearningDesignDTOBuilder;
import com.renletia.ld.controller.preview.dto.LearningDesignData;
import com.renletia.ld.controller.preview.dto.TaskData;
import com.renletia.ld.util.BaseSessionBean;

import javax.ejb.CreateException;

import org.apache.log4j.Logger;

public abstract class PreviewServiceBean extends BaseSessionBean {
	private long designId;
	private PreviewSession preview;
	
 	private static Logger log = Logger.getLogger( PreviewServiceBean.class );
    
	public PreviewServiceBean() {}
	
	public void ejbCreate() throws CreateException {}
	
	
	public void ejbCreate( long designId ) throws CreateException {
		this.designId = designId;
		LearningDesign design = new LearningDesign( designId );
		preview = new PreviewSession( design );
	}
	
	public LearningDesignData getLearningDesignData() {
		return preview.getLearningDesignData();
	}
	
	/**
	 * The three ids are not read; the result depends only on how far the session has advanced.
	 * Null means either the preview has ended or the session returned no task.
	 */
	public TaskData next( long sessionId, long currentTaskId, long nextTaskId ) {
		if( preview.hasNext() ) {
			TaskInstance task = preview.next();
			if( task == null ) {
				return null;
			}
			LearningDesignDTOBuilder builder = new LearningDesignDTOBuilder();
			return builder.buildTaskData( task );
		}
		else {
			return null;
		}
	}
	
}
