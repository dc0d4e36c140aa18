/*
 * Stores one learning design sent as the raw request body. The body is read as text and handed
 * with the username to a newly created LDAuthoringService bean through storeLDDataWDDX, and the
 * bean's reply is written back unchanged. GET behaves the same as POST.
 */
package com.renletia.ld.activities.authoring;

import com.renletia.ld.activities.authoring.interfaces.LDAuthoringService;
import com.renletia.ld.activities.authoring.interfaces.LDAuthoringServiceHome;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.WebUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 
 * Servlet to store a learning design using LDAuthoringService. The servlet assumes
 * that the body of the request is a WDDX packet that the service understands.
 */
public class StoreLDServlet extends HttpServlet {

  
  protected void doGet (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    doPost (req, res);
  }

  protected void doPost (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    try {
    PrintWriter tempWriter = res.getWriter ();
    String wddxInputPacket = null;
    
    String username = WebUtil.getUsername(req);
    if (username == null) {
    	// The missing-username message is wrapped as a WDDX packet so the client can read it like
    	// any other reply.
    	tempWriter.println(WDDXProcessor.serialize("Unable to process request - username missing"));
    } else {
	    // The body is read before the bean is looked up, so an unreadable body fails without
	    // creating a bean.
	    wddxInputPacket = getBody(req);
	
	    Context lContext = new InitialContext ();
	    LDAuthoringServiceHome home = (LDAuthoringServiceHome) PortableRemoteObject.narrow (lContext
	        .lookup ("java:comp/env/ejb/activities/LDAuthoringService"), LDAuthoringServiceHome.class);
	    LDAuthoringService service = home.create ();
	    
	    try {
	    String outputPacket = service.storeLDDataWDDX (wddxInputPacket, username);
	    tempWriter.println (outputPacket);
	    
	    } finally {
	      // Removing the bean in finally releases it even when storing throws.
	      service.remove ();
	    }
    }

    } catch (Exception e) {
      e.printStackTrace ();
      // Any failure, including the lookup or creation of the bean, reaches the container as a
      // ServletException carrying only the message.
      throw new ServletException (e.getMessage ());
    }
  }


  /**
   * readLine drops line terminators, so each line is followed by a newline when joined. For example,
   * "a\nb" becomes "a\nb\n".
   */
  private String getBody (HttpServletRequest req) throws IOException {
      BufferedReader tempReader = req.getReader ();
      int tempContentLength = req.getContentLength ();
      // getContentLength returns -1 when the length is unknown, and then 200 is used. Either
      // figure is only the starting capacity, and the buffer grows as needed.
      StringBuffer tempStrBuf = new StringBuffer (tempContentLength > 0 ? tempContentLength : 200);
      for (String tempStr = tempReader.readLine (); tempStr != null; tempStr = tempReader.readLine ()) {
        tempStrBuf.append (tempStr).append ('\n');
      }
      return tempStrBuf.toString ();
  }
}
