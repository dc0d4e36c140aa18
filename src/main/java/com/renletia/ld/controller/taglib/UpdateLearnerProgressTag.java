/*
 * Reads five progress values from the HTTP session and writes an inline script that hands them to
 * an embedded object in another frame. The script defines a lookup helper that searches a document
 * by name, forms, layers and element id. It also defines a sender that joins its arguments into a
 * query-style string and assigns that string to the object's flashVars property. The script ends
 * with one call to the sender carrying the five session values, and the tag's body is never
 * evaluated.
 */
package com.renletia.ld.controller.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class UpdateLearnerProgressTag extends BodyTagSupport {
	
	private static Logger log = Logger.getLogger(UpdateLearnerProgressTag.class.getName());
	
    public int doStartTag() throws JspException 
	{
		try
		{
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			// Passing true creates a session when none exists, so on a fresh session every
			// attribute below is null and is appended to the script as the text "null".
			HttpSession session = request.getSession(true);
			// Each attribute is cast to String, so a value of another type stored under one of
			// these keys throws ClassCastException, which is not caught here.
			String currentTaskId = (String)session.getAttribute("currentTaskId");
			String completedTaskId = (String)session.getAttribute("completedTaskId");
			String sequenceCompleted = (String)session.getAttribute("sequenceCompleted");
			String refresh = (String)session.getAttribute("refresh");
            String isReusable = (String) session.getAttribute("isReusable");
			
			JspWriter out = pageContext.getOut();
			StringBuffer sb = new StringBuffer();
			
			sb.append("<script language=\"JavaScript\" type=\"text/JavaScript\">").append('\n');
			sb.append("<!--").append('\n');
			sb.append("function MM_findObj(n, d) { //v4.01").append('\n');
			// A name of the form "name?frame" makes the helper search the document of that named
			// parent frame instead.
			sb.append("    var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {").append('\n');
			sb.append("        d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}").append('\n');
			sb.append("    if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];").append('\n');
			sb.append("    for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=MM_findObj(n,d.layers[i].document);").append('\n');
			sb.append("    if(!x && d.getElementById) x=d.getElementById(n); return x;").append('\n');
			sb.append("}").append('\n');
			sb.append("function sendToFlash()").append('\n');
			sb.append("{").append('\n');
			// The target is looked up by name in the bottomFrame of top.controlFrame; if it is not
			// found, an alert is shown and nothing is sent.
			sb.append("    var flashObj = MM_findObj(\"leftUI\", top.controlFrame.bottomFrame);").append('\n');
			sb.append("\t   if(flashObj == null)").append('\n');
			sb.append("    {").append('\n');
			sb.append("        alert(\"Cannot communicate with the Flash control!\");").append('\n');
			sb.append("    }").append('\n');
			sb.append("    else").append('\n');
			sb.append("    {").append('\n');			
			sb.append("        var paramStr = \"\";").append('\n');
			sb.append("        for(var i=0; i<arguments.length; i++)").append('\n');
			sb.append("        {").append('\n');
			// Even-indexed arguments are keys and odd-indexed ones are values:
			// sendToFlash('a','1','b','2') builds "&a=1&b=2", and substr(1) drops the leading
			// ampersand to give "a=1&b=2".
			sb.append("            if(i % 2 == 0)").append('\n');
			sb.append("            {").append('\n');
			sb.append("\t\t       paramStr += \"&\" + arguments[i];").append('\n');
			sb.append("            }").append('\n');
			sb.append("            else").append('\n');
			sb.append("            {").append('\n');
			sb.append("\t\t\tparamStr += \"=\" + arguments[i];").append('\n');
			sb.append("            }").append('\n');
			sb.append("       }").append('\n');
			sb.append("       flashObj.flashVars=paramStr.substr(1);").append('\n');   
			sb.append("    }").append('\n');
			sb.append("}").append('\n');
			sb.append('\n');
			// Arguments must stay in key, value order for the pairing above to work, and each
			// value is wrapped in single quotes.
			sb.append("sendToFlash('currentTaskId','").append(currentTaskId).append("',");
			sb.append("'completedTaskId','").append(completedTaskId).append("',");
			sb.append("'refresh','").append(refresh).append("',");
			sb.append("'sequenceCompleted','").append(sequenceCompleted).append("',");
            sb.append("'isReusable','").append(isReusable).append("');").append('\n');
			sb.append('\n');
			sb.append("//-->").append('\n');
			sb.append("</script>").append('\n');
			
			out.write(sb.toString());
			out.flush();
			log.debug("current : " + currentTaskId + " - completed : " + completedTaskId + " - sequence completed : " + sequenceCompleted + " - refresh :" + refresh);
			return SKIP_BODY;
		}
		catch(IOException ioe)
		{
			log.error("java.io.IOException: " + ioe);
			// The IOException is wrapped so that it fits the JspException signature of doStartTag.
			throw new JspException("java.io.IOException", ioe);
		}
    }	
}
