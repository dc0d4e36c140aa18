/*
 * Stores learning design data posted as a form. After checking for a username, it looks up the
 * LDAuthoringService home through JNDI, creates one bean, and passes the value of every request
 * parameter, whatever its name, to storeLDDataWDDX, printing each reply. GET takes the same path
 * as POST.
 */
package com.renletia.ld.activities.authoring;

import com.renletia.ld.activities.authoring.interfaces.LDAuthoringService;
import com.renletia.ld.activities.authoring.interfaces.LDAuthoringServiceHome;
import com.renletia.ld.util.WebUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 
 * Servlet to store a learning design using LDAuthoringService. The servlet assumes
 * that each parameter of the posted form is a WDDX packet the service understands.
 */
public class StoreLDFromFormServlet extends HttpServlet {

  
  protected void doGet (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    doPost (req, res);
  }

  protected void doPost (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    try {
    PrintWriter tempWriter = res.getWriter ();
    
    String username = WebUtil.getUsername(req);
    
    if (username == null) {
    	// This reply is plain text rather than a WDDX packet, and no bean is created.
    	tempWriter.println("Unable to process request - username missing");
    } else {
	    // Contact bean 
	    
	    Enumeration names = req.getParameterNames ();
	    if (names == null) {
	      // No packets
	      tempWriter.println ("No packets to process - send as data=value");
	    } else {
		    Context lContext = new InitialContext ();
		    LDAuthoringServiceHome home = (LDAuthoringServiceHome) PortableRemoteObject.narrow (lContext
		        .lookup ("java:comp/env/ejb/activities/LDAuthoringService"), LDAuthoringServiceHome.class);
		    LDAuthoringService service = home.create ();
		    	
		    // One bean serves every parameter. The finally block removes it even when a store call
		    // throws, and that throw also stops the remaining parameters from being stored.
		    try {
		    while (names.hasMoreElements ()) {
		      tempWriter.print ("\n");
		      // getParameter gives only the first value of a parameter sent more than once.
		      String packet = req.getParameter ((String)names.nextElement ());
		      tempWriter.println (service.storeLDDataWDDX (packet, username));
		    }
		    	
		    } finally {
		      service.remove ();
		    }
	    }
	}
    } catch (Exception e) {
      e.printStackTrace ();
      throw new ServletException (e.getMessage ());
    }
  }
}
