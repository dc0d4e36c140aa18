package com.renletia.ld.controller;

import com.renletia.ld.content.Content;
import com.renletia.ld.content.ContentException;
import com.renletia.ld.content.LDContentKey;
import com.renletia.ld.controller.dao.ToolNotFoundException;
import com.renletia.ld.controller.dto.ControllerDTOFactory;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * It encapsulates the JNDI reference to the remote interface of a tool.
 * The <code>ToolProxy</code> is used for binding and unbinding of the {@link TaskInstance}s
 * while it delegates to the remote {@link  ToolEJBRemote} all server side actions.
 */
public class ToolProxy implements Serializable{
    private long sid;
    private String name;
    private String type;
    private String learnerUrl;
    private String jndiName;

	private static Logger log = Logger.getLogger( ToolProxy.class );

	private ToolProxy(){
	}

	/**
	 * sid stays 0 here; only the private setter assigns it.
	 */
	public ToolProxy(String name, String type, String learnerUrl, String jndiName  ){
		this.name = name;
		this.type = type;
		this.learnerUrl = learnerUrl;
		this.jndiName = jndiName;
	}

    /**
     * Binds a task to this tool proxy
     * @param task the taks instance
     * @throws ControllerException
     * @throws SystemException
     */
	public void bindTaskInstance( TaskInstance task) throws ControllerException, SystemException{
		try{
			log.debug( "bindTaskInstance" );

			Task taskDefn = task.getTask();
			// Checked before the proxy is attached, so a refused task is left unchanged.
			if(! taskDefn.isSingleTask() ){
				throw new ControllerException( "only a single-task can be bound: task id '" + taskDefn.getSid() +"'");
			}

			// Attached before the sync check, so a sync instance carries a proxy even though no
			// remote session is created for it.
			task.setToolProxy(this);

			// Sync instances have no content and no tool session, so binding ends here.
			if(task instanceof SyncTaskInstance)
				return;

			long ldId = task.getLearningSession().getLearningDesignId();
			long lsid = task.getLearningSession().getSid();

			//retrieve the correct input and output content ids. The content id from the task
			//refers to a LD content, but we need to retrieve or issue an actual content id for
			//each task occurrence
			Long inputCid = getInputContentId( ldId, taskDefn.getInputContentId(), lsid );
			log.debug( "input content id found: '"+ inputCid+"'" );

			Long outputCid = getOutputContentId( ldId, taskDefn.getOutputContentId(), lsid );
			log.debug( "output content id found: '"+ outputCid+"'" );

			// A fresh remote bean is created for each call and removed once the session exists.
			ToolEJBRemote toolService = getServiceInterface();
			try{
				toolService.createSession( taskDefn.getTask(), task.getData(),
                    ControllerDTOFactory.buildGroupData(task.getGroup(), lsid),
                    "learning.content.controller", inputCid, outputCid );
			}finally{
				toolService.remove();
			}
			
			// Logs the RUN mode URL for this instance.
			log.debug( this.getUrl( task ) );
		}catch(ToolException toEx){
			throw new ControllerException(toEx);
		}catch(RemoteException e){
			throw new SystemException( e );
		}catch(RemoveException re){
			throw new SystemException( re );
		}catch(ContentException ce){
			// The stack trace is printed before wrapping.
			ce.printStackTrace();
			throw new SystemException( ce );
		}catch(Exception e){
			// Anything not matched by the clauses above is wrapped in SystemException as well.
			throw new SystemException( e );
		}
	}

	private ToolEJBRemote getServiceInterface() throws SystemException{
		try{
			// The home is found by jndiName, and its no-argument create is called by reflection,
			// so no tool-specific home type is needed. Naming, missing method and cast failures
			// all become SystemException.
			Context ctx = new InitialContext( EJBUtil.getContextEnv() );
			Object homeObj = ctx.lookup(jndiName);
			Class[] argTypes = {};
			Method createMethod = homeObj.getClass().getMethod("create", argTypes);
			// The empty array also serves as the empty argument list for invoke.
			ToolEJBRemote service = (ToolEJBRemote)createMethod.invoke(homeObj, argTypes);

			return service;
		}catch(Exception e){
			throw new SystemException( e );
		}
	}

	/**
	 * gets the input Content ID for the current session.
	 * @throws ContentException
	 * @throws ControllerException
	 */
	private Long getInputContentId(long ldId, Long ldContentId, long lsid ) throws ContentException, ControllerException{
		log.debug( "getInputContentId: ldid: '"+ ldId +"', ldContentId: '"+ ldContentId +"', lsid: '"+ lsid +"'" );

		// No design content means no input, and the content service is not called.
		if( ldContentId == null){
			return null;
		}

		Content ldContent = ContentServiceDelegate.getContent( ldContentId );

		// Dynamic content gets one id per learning session. Static content keeps the design's id,
		// shared by every session.
		if(ldContent.isReplaceWithDynamic()){
			log.debug("dynamic input content found: " + ldContent );
			//dynamic input content: use the content id of this learning session,
			//issuing a new one if none exists yet
			long sessionContentId = getContentId(ldId, ldContentId, lsid );
			return new Long(sessionContentId) ;
		}
		log.debug("static input content found: " + ldContent );
		return ldContentId;
	}

	/**
	 * gets a new Content ID for the current session.
	 * @throws ControllerException
	 */
	private Long getOutputContentId(long ldId, Long ldContentid, long lsid )
			throws ControllerException{
		log.debug( "getOutputContentId: ldid: '"+ ldId +"', ldContentId: '"+ ldContentid +"', lsid: '"+ lsid +"'" );

		if( ldContentid == null){
			return null;
		}

		// Unlike input, there is no lookup here; the content service's issueContentId returns
		// the id already issued for this design content and session, or issues one, so
		// unbinding gets the id used at bind.
		long ocid = ContentServiceDelegate.issueContentId( ldId, ldContentid, lsid );

		return new Long( ocid) ;
	}

	/**
	 * @throws ContentException
	 * @throws ControllerException
	 */
	private long getContentId(long ldId, long ldContentId, long lsid )
			throws ContentException, ControllerException{

		// The key joins design id, design content id and session id, so the same design content in
		// two sessions maps to two ids.
		LDContentKey ldKey = new LDContentKey( ldId, ldContentId, lsid );

		//if the ldid and lsid already have the contentId, gets that
		Long cid = ContentServiceDelegate.getContentId(ldKey);

		// An id already issued for this key is reused, so repeated binds in one session share the
		// content.
		if( cid != null ){
			return cid.longValue();
		}
                
		//otherwise, issues a brand new content
		long newcid = ContentServiceDelegate.issueContentId( ldId, ldContentId, lsid );
		return newcid;
	}

    /**
	 * builds the URL to the client entry point of the tool in RUN mode
     * @param task
	 */
	public String getUrl( TaskInstance task ){
		return getUrl( task, ToolAccessMode.RUN );
	}

    /**
	 * builds the URL to the client entry point of the tool for the given access mode
     * @param task
     * @param mode
	 */
	public String getUrl( TaskInstance task, String mode ){

		// Parameters are appended with '&' and not encoded, so learnerUrl must already hold a
		// query string. Example: sid 42, mode "run", unlocked gives learnerUrl +
		// "&sessionId=42&mode=run&locked=false".
		return learnerUrl +
        	"&sessionId=" + task.getSid()+
        	"&mode=" + mode+
        	"&locked="+ task.isLocked();
	}

	/**
	 * Lookup is left to the learner service; a missing tool type raises ToolNotFoundException.
	 */
	public static ToolProxy findToolProxy( String toolTypeID ) throws ToolNotFoundException,
			ControllerException {

	  return LearnerServiceDelegate.findToolProxy( toolTypeID );
	}

    /**
     * @return Returns the learnerUrl.
     */
    public String getLearnerUrl() {
        return learnerUrl;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return Returns the sid.
     */
    public long getSid() {
        return sid;
    }

    /**
     * @return Returns the type.
     */
    public String getType() {
        return type;
    }

    /**
     * @param learnerUrl The learnerUrl to set.
     */
    private void setLearnerUrl(String learnerUrl) {
        this.learnerUrl = learnerUrl;
    }

    /**
     * @param name The name to set.
     */
    private void setName(String name) {
        this.name = name;
    }

    /**
     * @param sid The sid to set.
     */
    private void setSid(long sid) {
        this.sid = sid;
    }

    /**
     * @param type The type to set.
     */
    private void setType(String type) {
        this.type = type;
    }

    /**
     * @return Returns the jndiName.
     */
    public String getJndiName() {
        return jndiName;
    }

    /**
     * @param jndiName The jndiName to set.
     */
    private void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

	/**
	 * Removes the reference of the task from the tool
	 *
     * @param task a task instance
     * @throws ControllerException
     * @throws SystemException
     */
	public void unbindTaskInstance( TaskInstance task )
			throws ControllerException, SystemException{
		try{
			Task taskDefn = task.getTask();

			// Unlike binding, there is no single-task or sync check here, so content ids are
			// looked up for any task.
			task.setToolProxy(this);

			long ldId = task.getLearningSession().getLearningDesignId();
			long lsid = task.getLearningSession().getSid();

			// Repeats the lookups done at bind time; dynamic input finds the id already issued for
			// this session.
			Long inputContentId = getInputContentId( ldId, taskDefn.getInputContentId(), lsid );
			Long outputContentId = getOutputContentId(ldId, taskDefn.getOutputContentId(), lsid);

			ToolEJBRemote toolService = getServiceInterface();
			// Passes the task instance itself, where binding passed getData.
			try{
				toolService.deleteSession(task, inputContentId, outputContentId);
			}finally{
				toolService.remove();
			}
		}catch(ToolException toEx){
			throw new ControllerException(toEx);
		}catch(RemoteException e){
			throw new SystemException( e );
		}catch(RemoveException re){
			throw new SystemException( re );
		}catch(ContentException ce){
			ce.printStackTrace();
			throw new SystemException( ce );
		}catch(Exception e){
			throw new SystemException( e );
		}
	}

}
