/*
 * Prepares the data behind the user-management admin pages. Each public impl* method gets a
 * UserManagementService from its EJB home and resolves the acting administrator's id from the
 * request. It then loads organisations or users, stores them as request attributes under the tag
 * constants below, and returns a forward name: "error" or a page name. Remote, naming, creation
 * and user-management failures are logged and turned into the "error" result instead of being
 * rethrown. The only shared state is the static logger; every call creates its own service. The
 * organisation-page methods reuse one step: they find the administrator's own membership right in
 * the organisation's user map to decide the view-only flag.
 */
package com.renletia.ld.usermanagement.sysadmin.web;

import com.renletia.ld.controller.dao.LearningSessionDAO;
import com.renletia.ld.controller.dto.ClientSessionData;
import com.renletia.ld.controller.web.ClientSessionDataManager;
import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.OrganisationRecursiveData;
import com.renletia.ld.usermanagement.RequestUtil;
import com.renletia.ld.usermanagement.Rights;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserImporter;
import com.renletia.ld.usermanagement.UserManagementAuthorisationException;
import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.usermanagement.UserMembershipData;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.usermanagement.comparators.UserMembershipDataComparator;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;
import com.renletia.ld.usermanagement.interfaces.UserManagementServiceUtil;
import com.renletia.ld.util.UploadFileUtil;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Each impl* method returns a plain forward name rather than an ActionForward, so the caller has
 * to map that string to a forward.
 */
public class SharedAdminAction extends DispatchAction {

  private static Logger log = Logger.getLogger(SharedAdminAction.class);

  /**
   * These names are used as request parameter names or as request and session attribute keys, so
   * the JSPs and forms that read or send them must use exactly the same strings.
   */
  public static final String USER_SET_TAG="userSet";
	public static final String USERID_TAG="userid";
	public static final String USER_TAG="user";
	public static final String ORG_DROPDOWN_LABEL_SET_TAG="orgDropDownLabels";
	public static final String ORG_DROPDOWN_VALUE_SET_TAG="orgDropDownValues";
	public static final String ORGANISATION_LIST_TAG="organisationList";
	public static final String PARENT_ORGANISATIONID_TAG="parentorganisationid";
	public static final String ORGANISATIONID_TAG="organisationid";
	public static final String ORGANISATION_TAG="organisation";
	/** the name path is the list of parent organisations from the top level account organisation to the current one */
	public static final String NAME_PATH_TAG="namepath";
	/** true indicates the current user has membership rights, but no specific modification rights, so can only view */
	public static final String VIEW_ONLY="viewonly";
	/** whether the organisation being editing is for a new account organisation or not */
	public static final String CREATE_NEW_ACCOUNT_ORG="accountorganisation";
	/**
	 * Read as an integer request parameter to pick the initial right for a new membership;
	 * Rights.SELECTION is used when it is missing or cannot be read.
	 */
	public static final String USER_TYPE_TAG="userType";
	/**
	 * Stored in the HTTP session rather than the request, so the last organisation opened for
	 * editing is still there on later requests.
	 */
	public static final String ORGID_EDITED="organisationid_edited";
	/**
	 * Request attribute holding the feedback text for the organisation page; a null value means
	 * there is nothing to report.
	 */
	public static final String MSG="message";

	
	public SharedAdminAction() {
		super();
	}


	/**
	 * Lists every organisation the administrator can see, under ORGANISATION_LIST_TAG, for the
	 * main admin page.
	 */
	public String implAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		log.debug("implAction");
		
		boolean error = false;

		//get the organisations from the user management session bean
		List orgs = new LinkedList();

		try {

			UserManagementService service=UserManagementServiceUtil.getHome().create();
			Long adminUserId=RequestUtil.getUserId(request, service); 
			
			orgs.addAll(service.getAllOrganisations(adminUserId));

			if ((orgs==null) || (orgs.size()==0)) {
				log.warn(new StringBuffer().append("No organisations found for user ").append(adminUserId).toString());
			}
			
		} catch (java.rmi.RemoteException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.ejb.CreateException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.naming.NamingException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (UserManagementException e) {
			log.error("SystemUserException occured ",e);
			error=true;
		}
		
		request.setAttribute(ORGANISATION_LIST_TAG, orgs);
		log.debug(new StringBuffer().append("implAction: orgs = ").append(orgs.toString()).toString());
		return error ? "error" : "admin"; 
	}


	/**
	 * Builds the UserActionForm for the user entry page. If the user id parameter is missing or
	 * not a number, the method prepares a new-user form. If the id is given, it loads that user
	 * and fills the form from the user's membership of the requested organisation.
	 */
	public String implUserEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		log.debug("implUserEdit");
		
		//read current values of organisation and user id from the request
		Long editUserId=null;
    Long adminUserId=null;
		try {
      // An unparsable id is swallowed and leaves editUserId null, which is then handled the same
      // way as a request for a new user.
      if (request.getParameter(USERID_TAG)!=null)
        editUserId=new Long(request.getParameter(USERID_TAG).trim());
		} catch (NumberFormatException e) {
		}

		UserActionForm newForm=null;
		boolean error = false;

		//get the User objects from the user management session bean
		try {

			UserManagementService service=UserManagementServiceUtil.getHome().create();
			adminUserId=RequestUtil.getUserId(request, service); 


			Long orgId=null;
			try {
				if (request.getParameter(ORGANISATIONID_TAG)!=null)
					orgId=new Long(request.getParameter(ORGANISATIONID_TAG).trim());
			} catch (NumberFormatException e) {}

			//setup the form
			OrganisationCompleteData orgData=service.getOrganisation(orgId,adminUserId);
			if (orgData==null) {
				log.error(new StringBuffer().append("implUserEdit: Organisation not found ").append(orgId).toString());
				error=true;
			} else {
				UserData user=null;
				//editUserId==null means this is a new user
				if (editUserId==null) {
					// -1 is only a marker here; user stays null, so the new-user branch below is
					// taken.
					editUserId = new Long(-1);
				} else {
					user=service.getCompleteUser(editUserId);				
				}
				// A known id for which getCompleteUser returns null also falls through to the
				// new-user form.
				if (user!=null) {
					newForm=setupUserActionForm(editUserId, orgData, user);
				} else {
					Integer newRight=null;
					try {
						// Any IllegalArgumentException while reading the user type leaves newRight
						// null, and setupActionFormNewUser then falls back to Rights.SELECTION.
						newRight=new Integer(WebUtil.readIntParam(request, USER_TYPE_TAG));
					} catch (IllegalArgumentException e) {
					} 
					log.debug(new StringBuffer().append("request user type is ").append(newRight).toString());
					newForm=setupActionFormNewUser(orgData, newRight);
				}
			}
		} catch (java.rmi.RemoteException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.ejb.CreateException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.naming.NamingException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (UserManagementException e) {
			log.error("SystemUserException occured ",e);
			error=true;
		} catch (IllegalAccessException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (InvocationTargetException e) {
			log.error("Exception occured ",e);
			error=true;
		}
		// Building the map for the log is skipped unless debug is on, because toMap only serves
		// this message.
		if (log.isDebugEnabled() && newForm!=null)
			log.debug(new StringBuffer().append("implUserEdit: Form is ").append(newForm.toMap().toString()).toString());

		//store the form values into the current request (we're on our way to the display jsp
		request.setAttribute("UserActionForm", newForm);

		return error ? "error" : "userentry"; 
	}


	/**
	 * Builds the form for a new user. It starts with an empty membership set ordered by
	 * UserMembershipDataComparator and no roles. It sets a home-account membership in the
	 * organisation being edited, with the requested right or Rights.SELECTION.
	 */
	private UserActionForm setupActionFormNewUser(OrganisationCompleteData orgData, Integer newRight) {
		UserActionForm newForm=new UserActionForm();
		newForm.setCreateNew(true);
		newForm.setOtherMemberships(new TreeSet(new UserMembershipDataComparator()));
		newForm.setRolenames(new String[0]);
		newForm.setNewMembershipHomeAccount(true);
		newForm.setNewMembershipRight(newRight!=null?newRight:Rights.SELECTION);
		newForm.setNewMembershipOrganisationId(orgData.getSid());
		newForm.setNewMembershipOrgName(orgData.getName());
		return newForm;
	}


	/**
	 * Builds a user form from an existing user, taking the membership right and home account flag
	 * from the user's membership of the given organisation.
	 * @param editUserId
	 * @param orgData
	 * @param user
	 * @return	UserActionForm
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private UserActionForm setupUserActionForm(
		Long editUserId,
		OrganisationCompleteData orgData,
		UserData user)
		throws IllegalAccessException, InvocationTargetException {
		
		UserActionForm newForm=new UserActionForm();
		// BeanUtils copies each readable property of the user onto the writable form property of
		// the same name. Its reflection exceptions propagate to implUserEdit, which returns
		// "error". The membership fields are then overwritten below.
		BeanUtils.copyProperties(newForm, user);
		newForm.setNewMembershipOrganisationId(orgData.getSid());
		newForm.setNewMembershipOrgName(orgData.getName());
		//roles and membership are set below

		Integer newMembershipRight=null;
		// Stays false unless a membership for this organisation is found, so a user with no
		// matching membership is never shown as home-account.
		boolean newMembershipHomeAccount=false;
		if (user.getMemberships()!=null) {
			//search through the memberships looking for one that matches, else default to view
			Iterator iter=user.getMemberships().iterator();
			// The loop stops at the first membership whose organisation id equals the edited
			// organisation's sid. For example, with memberships in organisations 5 and 9 and sid
			// 9, the right and home flag come from the membership for 9.
			while ((newMembershipRight==null) && iter.hasNext()) {
				UserMembershipData element=(UserMembershipData)iter.next();
				if (element.getOrgId().equals(orgData.getSid())) {
					newMembershipRight=element.getRight();
					newMembershipHomeAccount=element.isAccountHome();
				}
			}
		}
		newForm.setCreateNew(false);
		// The full membership set is passed on, including the membership that was just matched.
		newForm.setOtherMemberships(user.getMemberships());
		newForm.setRolenames(getRolenames(user));
		newForm.setNewMembershipHomeAccount(newMembershipHomeAccount);
		if (newMembershipRight!=null) {
			newForm.setNewMembershipRight(newMembershipRight);
		} else {
			log.warn(new StringBuffer().append("Unable to find existing membership for user ").append(editUserId).append(" organisation ").append(orgData.getSid()).toString());
			//this is bad, it indicates the orgdata doesn't contain a membership to the organisation which it represents
			newForm.setNewMembershipRight(Rights.MEMBERSHIP);
		}
		return newForm;
	}


	/**
	 * Copies the role names into an array sized to the role collection, in iteration order; for
	 * example, two roles give an array of length 2.
	 */
	private String[] getRolenames(UserData user) {
		String[] rolenames=new String[user.getRoles().size()];
		Iterator iter=user.getRoles().iterator();
		int i=0;
		while (iter.hasNext()) {
			UserRole role=(UserRole)iter.next();
			rolenames[i]=role.getName();
			i++;
		}
		return rolenames;
	}

	/**
	 * Shows one user's details. The id passed in by the caller takes priority; if it is null, the
	 * USERID_TAG parameter is used. If neither gives a number, the method returns "error" without
	 * setting any attribute.
	 */
	public String implUserView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, Long userIdInput) throws IOException, ServletException {
		log.debug(new StringBuffer().append("doUserView userId=").append(userIdInput).toString());
		
		Long userId = userIdInput;
		boolean error=false;

		if (userId==null) {
			userId=getEditUserId(request);
			if (userId==null) {
				log.error(new StringBuffer().append("Trying to view user details but the user id was missing. Possible user id parameter ").append(USERID_TAG).append(" had value ").append(request.getParameter(USERID_TAG)).append(".").toString());
				return "error";
			}
		}
		
		//get the User objects from the user management session bean
		UserData user=null;
		try {

			UserManagementService service=UserManagementServiceUtil.getHome().create();
			user=service.getCompleteUser(userId);

		} catch (java.rmi.RemoteException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.ejb.CreateException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.naming.NamingException e) {
			log.error("Exception occured ",e);
			error=true;
		}
		// An empty UserData replaces a missing user, so the page receives a USER_TAG object even
		// when the lookup failed and "error" is returned.
		if (user==null) {
			user=new UserData();
		}

		log.debug(new StringBuffer().append("User is ").append(user.toString()).toString());
		//store into the current request (we're on our way to the display jsp
		request.setAttribute(USER_TAG, user);

		return error ? "error" : "userview"; 
	}


	/**
	 * Prefills the password change form with the current login name. Any exception while reading
	 * it leaves the login null. This method does not produce the "error" result.
	 */
	public String implPasswordChange(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		log.debug("implPasswordChange");

    String username=null;
    try {
      username=WebUtil.getUsername(request);
    } catch (Exception e) {
    }
    PasswordChangeActionForm newForm=new PasswordChangeActionForm();
    newForm.setLogin(username);

	  request.setAttribute("PasswordChangeActionForm", newForm);
		
    return "passwordchange"; 
	}

	
  /**
	 * @param mapping			The ActionMapping used to select this instance
	 * @param form				The ActionForm class for this request
	 * @param request			The HttpServletRequest we are processing
	 * @param response		The HttpServletResponse we are creating
   */
  public String implLCWSetting(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    log.debug("implLCWSetting");

    LcwSettingActionForm newForm=new LcwSettingActionForm();
    boolean accessible = "true".equalsIgnoreCase(StringUtils.trimToEmpty(ConfigurationServiceDelegate.get(ConfigurationKeys.IS_ON_INTERNET)));
    newForm.setAccessible(accessible);

    request.setAttribute("LcwSettingActionForm", newForm);
		
    return "lcwsetting"; 
  }

  
	/**
	 * @param mapping			The ActionMapping used to select this instance
	 * @param form				The ActionForm class for this request
	 * @param request			The HttpServletRequest we are processing
	 * @param response		The HttpServletResponse we are creating
	 */
	public String implImportFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, Long orgIdInput) throws IOException, ServletException {
		
		//read current values of organisation id from the request
		Long orgId=orgIdInput;
		if (orgId==null)
			orgId=RequestUtil.getLongParameter(request, ORGANISATIONID_TAG);
		
		boolean error=false;
		
		UserManagementService service=null;
		try {
			service=UserManagementServiceUtil.getHome().create();
			Long adminUserId=RequestUtil.getUserId(request, service); 
			
			OrganisationCompleteData orgData=null;
			// Both the organisation id and the administrator id are needed; if either is null,
			// nothing is set and the result is "error".
			if ((orgId!=null) && (adminUserId!=null)) {
				List namePath=service.getParentHierarchy(orgId, adminUserId);
				log.debug(new StringBuffer().append("Name path is ").append(namePath).toString());
				request.setAttribute(NAME_PATH_TAG, namePath);
				
				orgData=service.getOrganisation(orgId,adminUserId);
				request.setAttribute(ORGANISATION_TAG, orgData);
				// Searches the organisation's user map for the administrator's own entry and takes
				// the right from that membership. The loop stops once a right is found.
				Iterator iter=orgData.getUsers().entrySet().iterator();
				Integer right=null;
				while ((right==null) && iter.hasNext()) {
					Map.Entry element=(Map.Entry)iter.next();
					UserData user=(UserData)element.getKey();
					//use the equals method from Long otherwise we test the reference
					if (user.getSid().equals(adminUserId)) {
						UserMembershipData mem=(UserMembershipData)element.getValue();
						right=mem.getRight();
					}
				}
				// The page is view-only unless the administrator's right equals
				// Rights.MODIFICATION. A right of Rights.MEMBERSHIP, or no entry for the
				// administrator at all (right still null), both give true.
				request.setAttribute(VIEW_ONLY, new Boolean(!Rights.MODIFICATION.equals(right)));
				
				FileItem fileToUpload=null;
				String message=null;
				List items=null;
				try {
					items= UploadFileUtil.getUploadItems(request, false, null);

					iter=items.iterator();
					while (iter.hasNext()) {
						FileItem item = (FileItem) iter.next();
						log.debug(new StringBuffer().append("Request item: ").append(item.toString()).toString());
						// Only an item with a file name and a non-zero size counts as the upload,
						// because plain form fields from commons-fileupload have a null name. If
						// several items qualify, the last one is kept.
						if ((item.getName()!=null) && (item.getSize()!=0)) {
							fileToUpload=item;
						}
					}
	
				} catch (FileUploadException fue) {
					log.error(new StringBuffer().append("Unable to upload file from administrator ").append(adminUserId).append(". Exception occured").toString(), fue);
					message=new StringBuffer().append("Unable to upload file. Error returned by uploader was:").append(fue.getMessage()).toString();
				}

				// UserImporter returns a message and this code treats a non-null one as a problem.
				// A null message after an import means there is nothing to report, so MSG ends up
				// null.
				if (fileToUpload!=null) {
					try {
						message=UserImporter.importUsers(fileToUpload, orgData, adminUserId);
					} catch (IOException ioe) {
						message=new StringBuffer().append("Unable to read file. Error returned was: ").append(ioe.getMessage()).toString();
					}
					if (message!=null) {
						log.error(message);
					}
				} else if (message==null) {
					message="Something odd has happenned - no error has been found but we haven't received a file. Try again and if this reoccurs, contact supportfor help";
					log.error(new StringBuffer().append("Something odd has happened - no error has been found (message==null)but we haven't received a file (fileWritten==false). userId=").append(adminUserId).append(" upload items=").append(items!=null?items.toString():"null").toString());
				}
				
				request.setAttribute(MSG, message);
	
			} else {
				error=true;
			}
		} catch (Exception e) {
			log.error("Error occured: ", e);
			error=true;
		}
		
		return error ? "error" : "organisationentry"; 
	}


	/**
	 * Deletes a user from an organisation after three checks, then shows the organisation page.
	 * The user must still exist, must not hold an active client session, and must have no learning
	 * sessions. A check that blocks deletion sets MSG but keeps the "organisationentry" result;
	 * only missing or bad parameters and service failures give "error".
	 */
	public String implDeleteUser(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		log.debug("implDeleteUser");
		
		//structure of this routine is similar to userEdit
		
		//read current values of organisation and user id from the request
		Long orgId=null;
		Long deleteUserId=null;
    	Long adminUserId=null;
    	String message=null;
		boolean error = false;
		OrganisationCompleteData orgData=null;
 		try {
			// Both ids are required. A missing or unparsable value returns "error" at once, before
			// any service call and without setting MSG.
			if (request.getParameter(USERID_TAG)==null) {
				log.error("implDeleteUser: Id of the user to be deleted not found ");
				//an id needs to be supplied
				return "error";
			}
			deleteUserId=new Long(request.getParameter(USERID_TAG).trim());
			if (request.getParameter(ORGANISATIONID_TAG)==null) {
				log.error("implDeleteUser: Current organisation Id not found ");
				//an organisation id needs to be supplied
				return "error";
			}
			orgId=new Long(request.getParameter(ORGANISATIONID_TAG).trim());
		} catch (NumberFormatException e) {
			log.error("implDeleteUser: request parameter format error ");
			return "error";
		}

		//get the User objects from the user management session bean
		try {
			UserManagementService service=UserManagementServiceUtil.getHome().create();
			adminUserId=RequestUtil.getUserId(request, service); 
			// Without an administrator id, the organisation lookup and the right check below
			// cannot be done, so the method stops here.
			if (adminUserId==null) {
				log.error(new StringBuffer().append("implDeleteUser: Administrator of ").append(orgId).append(" not found ").toString());
				//we couldn't find the administrator's user id
				return "error";
			}
			orgData=service.getOrganisation(orgId,adminUserId);
			if (orgData==null) {
				log.error(new StringBuffer().append("implDeleteUser: Organisation not found ").append(orgId).toString());
				return "error";
			} else {
				List namePath=service.getParentHierarchy(orgId, adminUserId);
				log.debug(new StringBuffer().append("Name path is ").append(namePath).toString());
				request.setAttribute(NAME_PATH_TAG, namePath);
				// Same check as in implImportFile: the administrator's own right in this
				// organisation decides VIEW_ONLY.
				Iterator iter=orgData.getUsers().entrySet().iterator();
				Integer right=null;
				while ((right==null) && iter.hasNext()) {
					Map.Entry element=(Map.Entry)iter.next();
					UserData user=(UserData)element.getKey();
					//use the equals method from Long otherwise we test the reference
					if (user.getSid().equals(adminUserId)) {
						UserMembershipData mem=(UserMembershipData)element.getValue();
						right=mem.getRight();
					}
				}
				request.setAttribute(VIEW_ONLY, new Boolean(!Rights.MODIFICATION.equals(right)));
				ShwaaUserData user=null;
				user=service.getUser(deleteUserId);
				if(user==null){
					message=new StringBuffer().append("This user cannot be retrived").toString();
				}else{
					String username = user.getLogin();
			        ClientSessionDataManager manager = ClientSessionDataManager.getInstance();
			        // A non-null entry under the login name means the user still has a client
			        // session, so deletion is refused with a message.
			        ClientSessionData data = manager.getDetails(username);
			        if(data!=null){
			        	message=new StringBuffer().append(user.getLogin()).append(" has logged in and hasn't logged out, ")
			        		.append("so he/she cannot be deleted at this moment. Please try again later.").toString();
			        }else{
			        	// The persistence session is closed in the finally block even when the
			        	// query throws. The query result is used only after the session is closed.
			        	PersistenceSession sess = null;
            	sess=new PersistenceSession();
            	LearningSessionDAO learningSessionDAO = new LearningSessionDAO(sess);
            	List list;
            	try {
            		list = learningSessionDAO.findByUser(deleteUserId);
            	} finally {
            		sess.close();
            	}
            	// Any learning session found for this user blocks deletion.
            	if(list.size()>0){
            		message=new StringBuffer().append(user.getLogin()).append(" is running some sessions, ")
		        		.append("so he/she cannot be deleted at this moment. Please try again later.").toString();
			        }else{
		        		try {
		        			// The service returns null when the deletion succeeded; any other
		        			// value is its explanation and becomes MSG.
		        			message=service.deleteUser(orgId,deleteUserId, adminUserId);
							if(message==null){
								//remove the deleted user from the org's user map
								iter=orgData.getUsers().entrySet().iterator();

									while (iter.hasNext()) {
										Map.Entry entry = (Map.Entry)iter.next();
										UserData userData=(UserData)entry.getKey();
										if (userData.getSid().equals(deleteUserId)) {
											iter.remove();
										}
									}
								
							}
						} catch (UserManagementAuthorisationException e) {
							// An authorisation failure is shown to the administrator as a message
							// rather than turned into the "error" result.
							message=new StringBuffer().append("Error was: ").append(e.getMessage()).toString();
						}
			        }
			        }
				}

				//store into the current request (we're on our way to the display jsp
				request.setAttribute(ORGANISATION_TAG, orgData);
			}
		} catch (java.rmi.RemoteException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.ejb.CreateException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.naming.NamingException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch ( UserManagementException e) {
			log.error("SystemUserException occured ",e);
			error=true;
		} 

		// MSG is set on every path that gets this far, including the "error" ones, where it may
		// still be null.
		request.setAttribute(MSG, message);

		return error ? "error" : "organisationentry"; 
	}
	
	
	
	/**
	 * Loads an organisation for the organisation entry page and sets its name path and view-only
	 * flag. The id comes from the argument, or from the request parameter when the argument is
	 * null.
	 */
	public String implOrganisationEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, Long orgIdInput) throws IOException, ServletException {
		
  	log.debug(new StringBuffer().append("doOrganisationEdit orgId").append(orgIdInput).toString());
  	
		//read current value of organisation from the request
		Long orgId=orgIdInput;
		if (orgId==null)
			orgId=RequestUtil.getLongParameter(request, ORGANISATIONID_TAG);
		
		boolean error = false;
		UserManagementService service=null;
		try {
			//get the organisation from the user management session bean
			OrganisationCompleteData orgData=null;
			Long adminUserId=null;
			if (orgId!=null) {
				// The service is created only when an id is present. A null orgId leaves orgData
				// null and leads to the error branch, not a service call.
				service=UserManagementServiceUtil.getHome().create();
				adminUserId=RequestUtil.getUserId(request, service);
				orgData=service.getOrganisation(orgId,adminUserId);
			}
			
			if (orgData!=null) {
				request.setAttribute(ORGANISATION_TAG, orgData);
				// service is non-null here, because orgData can only be non-null after the branch
				// that created it.
				List namePath=service.getParentHierarchy(orgId, adminUserId);
				log.debug(new StringBuffer().append("Name path is ").append(namePath).toString());
				request.setAttribute(NAME_PATH_TAG, namePath);
				Iterator iter=orgData.getUsers().entrySet().iterator();
				Integer right=null;
				while ((right==null) && iter.hasNext()) {
					Map.Entry element=(Map.Entry)iter.next();
					UserData user=(UserData)element.getKey();
					//use the equals method from Long otherwise we test the reference
					if (user.getSid().equals(adminUserId)) {
						UserMembershipData mem=(UserMembershipData)element.getValue();
						right=mem.getRight();
					}
				}
				request.setAttribute(VIEW_ONLY, new Boolean(!Rights.MODIFICATION.equals(right)));
			} else {
				log.error(new StringBuffer().append("doOrganisationEdit: Organsation ").append(orgId).append(" not found").toString());
				error=true;
			}
		} catch (java.rmi.RemoteException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.ejb.CreateException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.naming.NamingException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (UserManagementException e) {
			log.error("UserManagementException occured ",e);
			error=true;
		}
		
		// The edited id goes into the session whatever the outcome, so a failed or id-less request
		// stores its id, possibly null.
		request.getSession(true).setAttribute(ORGID_EDITED, orgId);

		return error ? "error" : "organisationentry"; 
	}

	/**
	 * Fills the simple organisation form. It copies an existing organisation's fields, or, when
	 * the id is missing, unparsable or -1, sets up a blank form for a new organisation under an
	 * optional parent.
	 */
	public String implOrganisationEditSimple(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		log.debug("implOrganisationEditSimple");

		//read current values of organisation id from the request
		Long orgId=null;
		try {
			if (request.getParameter(ORGANISATIONID_TAG)!=null)
				orgId=new Long(request.getParameter(ORGANISATIONID_TAG).trim());
		} catch (NumberFormatException e) {}

		boolean error = false;

		Boolean newAccountOrganisation=null;
		// new Boolean(String) gives true only for "true" ignoring case; for example, "yes" gives
		// false. A missing parameter gives Boolean.FALSE.
		if (request.getParameter(CREATE_NEW_ACCOUNT_ORG)!=null) newAccountOrganisation=new Boolean(request.getParameter(CREATE_NEW_ACCOUNT_ORG));
		else newAccountOrganisation = Boolean.FALSE;
		//setup a blank version of the form
		OrganisationSimpleActionForm orgform=new OrganisationSimpleActionForm();
		//get the organisation from the user management session bean
		try {
			UserManagementService service=UserManagementServiceUtil.getHome().create();
      Long adminUserId=null;
			adminUserId=RequestUtil.getUserId(request, service); 
			
			// -1 is the same new-organisation marker that this method writes into the form's sid
			// below.
			if ((orgId!=null) && (orgId.longValue()!=-1)){
				OrganisationCompleteData orgData=service.getOrganisation(orgId,adminUserId);
				//set the parameters on the form
				if (orgData!=null) {
					log.debug(new StringBuffer().append("Copying properties from org ").append(orgData.toString()).toString());
					//this is an existing organisation - copy the details
					orgform.setSid(orgData.getSid());
					orgform.setName(orgData.getName());			
					orgform.setParentOrgSid(orgData.getParentOrganisationSid());
					orgform.setDescription(orgData.getDescription());
					orgform.setAccountOrganisation(orgData.isAccountOrganisation());
				} else {
					log.error(new StringBuffer().append("Organisation id ").append(orgId).append(" not found").toString());
					error=true;
				}
			} else {
				//this is a new organisation - setup the form properly
				orgform.setSid(new Long(-1));
				orgform.setName("");
				orgform.setDescription("");
				orgform.setAccountOrganisation(newAccountOrganisation);
				log.debug(new StringBuffer().append("New account organisation? ").append(request.getParameter(CREATE_NEW_ACCOUNT_ORG)).append(" ").append(newAccountOrganisation).toString());
				Long parentOrgId=null;
				try {
					if (request.getParameter(PARENT_ORGANISATIONID_TAG)!=null)
						parentOrgId=new Long(request.getParameter(PARENT_ORGANISATIONID_TAG).trim());
				} catch (NumberFormatException e) {}
				
				OrganisationCompleteData parent=null;
				// An unparsable or missing parent id, or a parent the administrator cannot see,
				// leaves the parent fields unset, and the form then describes a top-level
				// organisation.
				if (parentOrgId!=null) {
					parent=service.getOrganisation(parentOrgId,adminUserId);
					if (parent!=null) {
						orgform.setParentOrgSid(parent.getSid());
						orgform.setParentOrgName(parent.getName());
					}
				}
				
				if (parent==null) {
					log.warn("Creating new top level organisation (parent organisation id not found)");
				}
			}
		} catch (java.rmi.RemoteException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.ejb.CreateException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.naming.NamingException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (UserManagementException e) {
			log.error("UserManagementException occured ",e);
			error=true;
		}

		//store the form values into the current request (we're on our way to the display jsp
		request.setAttribute("OrganisationSimpleActionForm", orgform);

		return error ? "error" : "organisationentrysimple"; 
	}

	/**
	 * Shows the page for adding users to an organisation. A missing or unparsable organisation id,
	 * or any failure inside setupOrgAddUserForm, gives "error".
	 */
	public String implOrganisationAddUsers(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		log.debug("implOrganisationAddUsers");
		
		//read current value of organisation id from the request
		Long orgId=null;
		try {
			if (request.getParameter(ORGANISATIONID_TAG)!=null)
				orgId=new Long(request.getParameter(ORGANISATIONID_TAG).trim());
		} catch (NumberFormatException e) {}
		
		OrganisationAddUsersActionForm newForm=null;
		boolean error = false;

		if (orgId==null) {
			log.error("implOrganisationAddUsers: Missing parameter organisationid");
			error=true;
		} else {
			newForm=setupOrgAddUserForm(request, orgId);
		}

		// setupOrgAddUserForm returns null for every failure, so checking for null here covers
		// errors inside it as well.
		if ((newForm!=null) && (!error)) {
			//store the form values into the current request (we're on our way to the display jsp
			request.setAttribute("OrganisationAddUsersActionForm", newForm);
		} else {
			error=true;
		}
		
		return error ? "error" : "organisationaddusers"; 
	}


	/**
	 * Fills the add-users form from the organisation and lists the organisations the administrator
	 * can choose from. The initial selection is -1, and the right comes from USER_TYPE_TAG or
	 * defaults to Rights.SELECTION. If the organisation is not found, the available organisations
	 * are still loaded, but the error flag makes the method return null.
	 */
	private OrganisationAddUsersActionForm setupOrgAddUserForm(HttpServletRequest request, Long orgId) {
		boolean error = false;
		//get the organisations from the user management session bean
		OrganisationAddUsersActionForm newForm=new OrganisationAddUsersActionForm();
		try {
      Long adminUserId=null;
			UserManagementService service=UserManagementServiceUtil.getHome().create();
			adminUserId=RequestUtil.getUserId(request, service); 
			OrganisationCompleteData orgData=service.getOrganisation(orgId,adminUserId);
			
			//setup the form
			//set the parameters on the form
			if (orgData!=null) {
				log.debug(new StringBuffer().append("Copying properties from org ").append(orgData.toString()).toString());
				//copy the details of the existing organisation
				newForm.setName(orgData.getName());			
				newForm.setDescription(orgData.getDescription());
				newForm.setSid(orgData.getSid());
				
			} else {
				log.error(new StringBuffer().append("implOrganisationAddUsers: Organisation not found or not available to this user. Id #=").append(orgId).append(" user id ").append(adminUserId).toString());
				error=true;
			}
			Set orgs=service.getAllOrganisations(adminUserId);
			newForm.setAvailableOrgs(flattenOrgs(orgs));
			newForm.setSelectedOrgId(new Long(-1));

			Integer newRight=null;
			try {
				newRight=new Integer(WebUtil.readIntParam(request, USER_TYPE_TAG));
			} catch (IllegalArgumentException e) {
			} 

			newForm.setAssignRight(newRight!=null?newRight:Rights.SELECTION);

		} catch (java.rmi.RemoteException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.ejb.CreateException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (javax.naming.NamingException e) {
			log.error("Exception occured ",e);
			error=true;
		} catch (UserManagementException e) {
			log.error("UserManagementException occured ",e);
			error=true;
		} 
		// Callers only see null for every error, never a partly filled form.
		if (error) {
			newForm=null;
			return null;
		}
		return newForm;
	}


	/**
	 * Turns the organisation trees into one depth-first list: each top-level organisation followed
	 * by its account-organisation descendants. For example, A with children B (an account
	 * organisation, itself with account child C) and D (not an account organisation) gives [A, B,
	 * C]. D and everything under it are left out.
	 */
	private ArrayList flattenOrgs(Set orgSet) {
		ArrayList flatOrgs=new ArrayList();
		if (orgSet!=null) {
			Iterator iter=orgSet.iterator();
			while (iter.hasNext()) {
				OrganisationRecursiveData org=(OrganisationRecursiveData)iter.next();
				addOrgAndAccountDescendants(org,flatOrgs);
			}
		}
		return flatOrgs;
	}

	private void addOrgAndAccountDescendants(OrganisationRecursiveData org, ArrayList flatOrgs) {
		// The children are read before they are cleared on the next line. Clearing them changes
		// the objects returned by getAllOrganisations in place, so each listed organisation ends
		// up with null children.
		OrganisationRecursiveData[] childOrgs=org.getChildOrganisations();
		org.setChildOrganisations(null);
		flatOrgs.add(org);
		if (childOrgs!=null) {
			for (int i = 0; i < childOrgs.length; i++) {
				if (childOrgs[i].isAccountOrganisation())
					addOrgAndAccountDescendants(childOrgs[i],flatOrgs);
			}
		}
	}

  /**
   * Returns the trimmed USERID_TAG parameter as a Long, or null when it is missing or not a
   * number. For example, " 42 " gives 42 and "abc" gives null.
   */
  protected Long getEditUserId(HttpServletRequest request) {
    try {
      if (request.getParameter(USERID_TAG)==null)
        return null;
      long userId = Long.parseLong(request.getParameter(USERID_TAG).trim());
      return new Long(userId);
    } catch (NumberFormatException e) {
      return null;
    }
  }
  
}
