package com.renletia.ld.tool.jrnl;

import com.renletia.ld.tool.jrnl.interfaces.JrnlTaskBoilerplateData;
import com.renletia.ld.tool.jrnl.interfaces.JrnlTaskBoilerplatePK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 * Boilerplate title and body for a journal task instance.
 */
public abstract class JrnlTaskBoilerplateBean extends BaseEntityBean
{

	public abstract long getSid();
	public abstract void setSid(long sid);
	
	/**
	 * The service looks up boilerplate by this id and creates at most one per task instance.
	 */
	public abstract long getTaskInstanceId();
	public abstract void setTaskInstanceId(long taskInstanceId);

	public abstract void setTitle(String title);
	public abstract String getTitle();
	
	public abstract void setBody(String body);
	public abstract String getBody();
    
    public abstract Long getOutputContentId();
    public abstract void setOutputContentId(Long outputContentId);
    
 
	 /**
	 * ejbCreate
	 * @param taskInstanceId
	 * @param title
	 * @param body
	 * @param outputContentId
	 * @throws CreateException
	 */
	public JrnlTaskBoilerplatePK ejbCreate(long taskInstanceId, String title, String body, Long outputContentId) throws CreateException
	{
        // The sid comes from nextId() of the base class, not from the container.
        setSid(nextId());
		setTaskInstanceId(taskInstanceId);
		setTitle(title);
		setBody(body);
        setOutputContentId(outputContentId);
		// A container-managed bean returns null from ejbCreate. The container builds the primary
		// key from the stored fields.
		return null;
	}
	
	 /**
	 * ejbPostCreate
	 * @param taskInstanceId
	 * @param title
	 * @param body
	 * @param outputContentId
	 */
	public void ejbPostCreate(long taskInstanceId, String title, String body, Long outputContentId)
	{
	 
	}
    
    /**
     * Update title, body and output content id
     * @param title
     * @param body
     * @param outputContentId
     */
    public void update(String title, String body, Long outputContentId)
    {
        // All three fields are overwritten, so a null outputContentId clears the link. The task
        // instance id is never changed here.
        setTitle(title);
        setBody(body);
        setOutputContentId(outputContentId);
    }
    
    
    /**
     * Get data component
     */
    public abstract JrnlTaskBoilerplateData getData();
    
}
