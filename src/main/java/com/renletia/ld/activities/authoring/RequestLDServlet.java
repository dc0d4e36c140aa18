package com.renletia.ld.activities.authoring;

import com.renletia.ld.activities.authoring.interfaces.LDAuthoringService;
import com.renletia.ld.activities.authoring.interfaces.LDAuthoringServiceHome;
import com.renletia.ld.controller.ToolProxy;
import com.renletia.ld.service.AuthorServiceDelegate;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.util.ObjectMessage;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.WebUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/** 
 * Servlet to contact the LDAuthoringService, and obtain data as 
 * WDDX packets. The parameter indicates the end part of the
 * request url. 
 * e.g. RequestLDServlet?ID=4 
 * will send ID=4, i.e. the id of the learning design to obtain.
 * The name of this parameter <b>must</b> be in uppercase.
 * Usage: valid parameters must correspond to one of the following:
 * <ul>
 *   <li>ID 		-- the id of the learning design to obtain</li>
 *   <li>LIST		-- the name of a list to send, returned as a WDDX packet. Currently
 *                    valid values are "ALL" and "VALID" which sends the list of learning designs
 *                    in the "database", all or valid only, respectively. 
 *   <li>LIBRARY	-- Obtain the contents of the library.
 *   <li>DELETELD -- id of an ld to attempt to delete
 *   <li>DELETELIBACTIVITY -- id of a library package to delete 
 *   <li>HOMEORG -- obtain the home organisation of the user
 *   <li>TOOLURL -- obtain the types and learner urls of the tools
 * </ul>
 *
 * */
public class RequestLDServlet extends HttpServlet {

  private static Logger logger = Logger.getLogger (RequestLDServlet.class.getName ());
  
  /** Parameter which identifies the learning design to retrieve - must be unique */
  public final String ID_PARAMETER = "ID";
  
  /** Parameter name which is used to request a list rather than a learning design */
  public final String LIST_PARAMETER = "LIST";
  
  /** Parameter value to send all items in list */
  public final String LIST_VALUE_ALL = "ALL";
  
  /** Parameter value to send valid (i.e. validated) learning designs in list */
  public final String LIST_VALUE_VALID = "VALID";

  /** Parameter to get the contents of the library */
  public final String LIBRARY_PARAMETER = "LIBRARY";
  
  /** Parameter to request deletion of a learning design */
  public final String DELETE_LD_PARAMETER = "DELETELD";

  /** Parameter to request deletion of a library activity */
  public final String DELETE_LIBRARY_ACTIVITY_PARAMETER = "DELETELIBACTIVITY";

  /** Parameter to request deletion of a library */
  public final String DELETE_LIBRARY_PARAMETER = "DELETELIB";
  
  /** Get home organisation for user */
  public final String HOMEORG_PARAMETER = "HOMEORG";
  
  /** Parameter to get the tool urls */
  public final String TOOLURL_PARAMETER = "TOOLURL";

  /**
   * GET and POST are handled the same way, so parameters may come in the query string or in a
   * posted form.
   */
  protected void doGet (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    doPost (req, res);
  }

	/**
	 * Each call creates a new session bean instance, so the caller must call remove() on it when
	 * finished.
	 */
	protected LDAuthoringService getService () throws NamingException, RemoteException,
			CreateException {
		LDAuthoringService service;
		Context lContext = new InitialContext ();
		LDAuthoringServiceHome home = (LDAuthoringServiceHome) PortableRemoteObject.narrow (lContext
				.lookup ("java:comp/env/ejb/activities/LDAuthoringService"), LDAuthoringServiceHome.class);
		service = home.create ();
		return service;
	}

  /**
   * Whatever happens, the client receives a single WDDX packet. Failures are sent as a serialized
   * error string rather than an HTTP error. A ServletException is thrown only if that error string
   * cannot be serialized.
   */
  protected void doPost (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
	    PrintWriter tempWriter = res.getWriter ();
        String wddxPacket = null;
        String errorMessage = null;

        // first, check for authentication
        String username = null;
        try {
            username = WebUtil.getUsername(req);
        } catch (Exception e) {
            logger.error("doPost: exception caught, trying to convert to an error message for client ",e);   
            // If username lookup throws, the username stays null. The check below then keeps this
            // message instead of the generic one.
            errorMessage = (e.getMessage() != null) ? e.getMessage() : "No username found";    
        }
        
        if (username == null) {
            if (errorMessage == null) {
                errorMessage = "Unable to process request - username missing";
            }
        } else {
                        
	        try {    
	           wddxPacket = process(req, username);
	        } catch (Exception e) {
	            logger.error("doPost: exception caught, trying to convert to an error message for client ",e);
	            errorMessage = (e.getMessage() != null) ? e.getMessage() : "Error occured but no message supplied. See system log for details";
	        }
        }
        
        // if an error message, attempt to convert to a wddx packet
        if (errorMessage != null) {
            try {
                wddxPacket = WDDXProcessor.serialize (errorMessage);
                
            } catch (Exception e) {
                logger.error("doPost: unable to send error packet to client. Error was "+errorMessage,e);
                throw new ServletException (errorMessage);
            }
        }
 
        tempWriter.println (wddxPacket);        
  }

	/**
	 * Parameters are checked in a fixed order: LIST, ID, LIBRARY, DELETELD, DELETELIBACTIVITY,
	 * HOMEORG, TOOLURL. Only the first one present is acted on and the rest are ignored. For
	 * example, ?ID=4&LIST=ALL returns the list.
	 */
	protected String process (HttpServletRequest req, String username) throws Exception {
		String wddxPacket = null;
		if (req.getParameter (LIST_PARAMETER) != null) {
		  // Only the exact value "VALID" restricts the list. "ALL", an empty value or any other
		  // text returns every learning design.
		  boolean validOnly = LIST_VALUE_VALID.equals (req.getParameter (LIST_PARAMETER));
		  LDAuthoringService service = getService ();
		  try {
		    wddxPacket = service.learningDesignListWDDX (validOnly, username);
		  } finally {
		  // The bean is released whether or not the service call returns normally.
		  service.remove ();
		  }
		}
		// if list wasn't set, then look for ID parameter
		else if (req.getParameter (ID_PARAMETER) != null) {
		  Long learningDesignId = null;
		  try {
		    // Numeric parameters must parse as a whole long number. "4" gives 4, while "4.0", ""
		    // or "abc" throws. The rethrown message includes the bad value, and doPost passes it
		    // to the client.
		    learningDesignId = new Long (req.getParameter (ID_PARAMETER));
		  } 
		  catch (Exception e) {
			throw new Exception ("Invalid Parameter for ID - can't convert to number. Value was "
					+ req.getParameter (ID_PARAMETER));			
		  }
		  LDAuthoringService service = getService ();
		  try {
		    wddxPacket = service.learningDesignRequestWDDX (learningDesignId, username);
		  } finally {
		  service.remove ();
		  }
		} else if (req.getParameter (LIBRARY_PARAMETER) != null) {
		  LDAuthoringService service = getService ();
		  try {
		    wddxPacket = service.libraryContentsRequestWDDX (null, username);
		  } finally {
		  service.remove ();		  
		  }
		} else if (req.getParameter (DELETE_LD_PARAMETER) != null) {
		  Long id = null;
		  try {
			id = new Long (req.getParameter (DELETE_LD_PARAMETER));
		  } 
		  catch (Exception e) {
			throw new Exception (
					"Invalid Parameter for delete - can't convert to number. Value was "
							+ req.getParameter (DELETE_LD_PARAMETER));		    
		  }
		  LDAuthoringService service = getService ();
		  try {
		    wddxPacket = service.deleteLearningDesignWDDX (id, username);
		  } finally {
		  service.remove ();		  
		  }
		} else if (req.getParameter (DELETE_LIBRARY_ACTIVITY_PARAMETER) != null) {
		  Long id = null;
		  try {
			id = new Long (req.getParameter (DELETE_LIBRARY_ACTIVITY_PARAMETER));
		  } 
		  catch (Exception e) {
			throw new Exception (
					"Invalid Parameter for delete - can't convert to number. Value was "
							+ req.getParameter (DELETE_LIBRARY_ACTIVITY_PARAMETER));		    
		  }
		  LDAuthoringService service = getService ();
		  try {
		    wddxPacket = service.deleteLibraryPackageWDDX (id, username);
		  } finally {
		  service.remove ();		  		  		  
		  }
		} else if(req.getParameter(HOMEORG_PARAMETER) != null ){
		    // Get home organisation
		    wddxPacket = getHomeOrganisation(username);

		 } else if(req.getParameter(TOOLURL_PARAMETER) != null ){
			    // Get urls of tools
			    wddxPacket = getToolUrls(username);
			    logger.debug("After call");

		} else {
		  // Reached only when none of the recognised parameter names is present.
		  throw new Exception (
				"No valid parameters. Should be ID=(number) or LIST=(anything) or LIBRARY=(anything) or DELETELD=(number) or"
						+ "DELETELIBACTIVITY=(number)");
		}
		logger.debug("Returning packet "+wddxPacket);
		return wddxPacket;
	}

    /**
     * A UserNotFoundException becomes a ServletException. doPost catches that and turns it into an
     * error packet, so the request still produces a response.
     */
    private String getHomeOrganisation(String username) throws IOException, ServletException {
        OrganisationCompleteData homeOrg = null; 

        logger.debug("getHomeOrganisation");
        
        try {
            long adminUserId = UserServiceDelegate.findUserId(username);
            homeOrg = UserServiceDelegate.findHomeOrganisation(adminUserId);
            if(homeOrg == null){
                logger.warn("No organisations found for user " +adminUserId);
                
                // Make an empty object so we can still return something
                homeOrg = new OrganisationCompleteData( new Long(-1), "", "", true, null, null, null, new Long(-1), true, true);           
            }
        } catch (UserNotFoundException e) {
            logger.error("User not found exception occured ",e);
            throw new ServletException( e);
        }
        
        // The second argument labels the message so the client can tell which request this reply
        // answers.
        ObjectMessage oMsg = new ObjectMessage(homeOrg,"getHomeOrganisation");
        return WDDXProcessor.serialize(oMsg);       
    }
    
    /** Serializes a Vector of Strings holding, for each tool, its type followed by its learner url
     */
    
    private String getToolUrls(String username) throws IOException, ServletException {
        // A flat list of pairs, e.g. [type1, url1, type2, url2]. Its size is always even, and it
        // is empty when no proxies are returned.
        Vector vector = new Vector();
        List proxies = AuthorServiceDelegate.getToolProxies();
        // A null proxy list is treated the same as an empty one.
        if(proxies !=null){
	        Iterator iter = proxies.iterator();
	        while (iter.hasNext()) {
	            ToolProxy element = (ToolProxy) iter.next();
		        vector.add(element.getType());
		        vector.add(element.getLearnerUrl());
		        logger.debug("addded " +element.getType()+ " " + element.getLearnerUrl());
	        }
        }
        
        ObjectMessage oMsg = new ObjectMessage(vector,"getToolUrls");
        String packet = null;
        packet = WDDXProcessor.serialize(oMsg);
        logger.debug("Returning packet "+packet);
        
        return packet;
    }


}
