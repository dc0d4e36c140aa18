package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class RequestUtil {

    public static Long getUserId( HttpServletRequest req, UserManagementService service ) throws UserManagementException, RemoteException {
      Principal principal = req.getUserPrincipal();
      if ( principal == null ) {
        throw new UserManagementException( "Trying to get username but principal object missing. Request is " + req.toString() );
      }

      String user = principal.getName();
      if ( user == null ) {
        throw new UserManagementException( "Name missing from principal object. Request is " + req.toString() + " Principal object is " + principal.toString() );
      }

      ShwaaUserData data = service.getUser( user );
      if ( data == null ) {
          throw new UserManagementException( "User not found. Request is " + req.toString() + " Principal object is " + principal.toString() );        
      }

      return data.getUid();
    }
  
    public static void dumpReqDetails( HttpServletRequest req, Logger log ) {
          Enumeration names = req.getAttributeNames();
     
          while (names.hasMoreElements()) {
            Object name = names.nextElement();
            log.info("Attribute " + name + "=" + req.getAttribute((String) name));
          }
          
          names = req.getParameterNames();
          
          while (names.hasMoreElements()) {
              Object name = names.nextElement();
             log.info("Parameter" + name + "=" + req.getParameter((String) name));            
          }
          
          HttpSession session = req.getSession(false);
          if (session == null) {
              log.info("No Session details");
              return;
          }
     
          names = session.getAttributeNames();
          
          while (names.hasMoreElements()) {
            Object name = names.nextElement();
            log.info("Session Attribute " + name + "=" + session.getAttribute((String) name));
          }
    }

    /**
     * Method to extract Long value from a request parameter
     * 
     * @param request servlet request containing parameter
     * @param name name of parameter to extract
     * @return value extracted. Will be null if cannot be found or if
     *  value is not correct format for a long.
     */
    public static Long getLongParameter(HttpServletRequest request, String name) {
      if (request == null || name == null) {
        return null;
      }
      
      Object parameterObject = request.getParameter(name);
      if (parameterObject == null) {
        return null;
      }
      
      if (Long.class.isInstance(parameterObject)) {
        return (Long)parameterObject;
      }
      Long parameterValue = null;
      
      if (String.class.isInstance(parameterObject)) {
        try {
          parameterValue = new Long((String)parameterObject);
        }
        catch (NumberFormatException e) {
          // ignore just return null
        }
      }
      
      return parameterValue;
    }
    
    /**
     * Method to extract the current session organisation id from the session
     * 
     * @param session session holding the organisation id
     * @return value extracted. Will be null if cannot be found or if
     *  value is not correct format for a long.
     */
    public static Long getSessionOrgId(HttpSession session) {
      if (session == null) {
        return null;
      }
      
      Object sessionAttribute = session.getAttribute( "organisationid_edited" );
      
      if (Long.class.isInstance(sessionAttribute)) {
        return (Long)sessionAttribute;
      }
      Long parameterValue = null;

      if (String.class.isInstance(sessionAttribute)) {
        try {
          parameterValue = new Long((String)sessionAttribute);
        }
        catch (NumberFormatException e) {
          // ignore just return null
        }
      }
      
      return parameterValue;
    }

}
