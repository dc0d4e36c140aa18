/*
 * Turns the method, lsid, ldid, course_id, sid and uid request parameters into a redirect path
 * inside the context, and fills the session with the attributes the target page reads.
 * getMethodURL first clears the old attributes, then picks one branch. The monitor and learner
 * branches call setClassId, which maps the external course and server to an internal class id and
 * adds the user's membership. setLearningSessionStatus needs lamsUsername to be in the session
 * already.
 */
package org.dordatia.ld.util;

import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.ws.ExtCourseClassMap;
import com.renletia.ld.ws.ExtCourseClassMapManager;
import com.renletia.ld.ws.UserManagementServiceDelegate;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MethodDispatcher
{
	public static String getMethodURL(HttpServletRequest request)
		throws ServletException
	{
		String p_method = request.getParameter("method");
		String p_learningSessionId = request.getParameter("lsid");
		String p_learningDesignId = request.getParameter("ldid");
		String p_courseId = request.getParameter("course_id");
		String p_serverId = request.getParameter("sid");
		String p_userId = request.getParameter("uid");
		HttpSession hses = request.getSession();

		// remove all values from HttpSession that the LDStudio might expect
		hses.removeAttribute("classId");
		hses.removeAttribute("designId");
		hses.removeAttribute("learningSessionId");
		hses.removeAttribute("learningSessionStatus");

		String lamsUsername = (String) hses.getAttribute("lamsUsername");
		
		// Because && binds tighter than ||, the default page is chosen when there is no method,
		// when the method is learner with neither lsid nor course_id, or when it is monitor
		// without course_id.
		if (p_method == null 
				|| p_method.equals("learner") && p_learningSessionId == null && p_courseId == null
				|| p_method.equals("monitor") && p_courseId == null) {
			// display a default page.
			return request.getContextPath() + "/index.jsp";
		} else if (p_method.equals("author")) {
			// possibly store designid in the session
			if (p_learningDesignId != null)
				request.getSession().setAttribute("designId", p_learningDesignId);
			// open LD for creation/editing
			return request.getContextPath() + "/home.do?method=author";
		} else if (p_method.equals("monitor") && p_courseId != null) {
			if (p_learningSessionId != null)
				request.getSession().setAttribute("learningSessionId", p_learningSessionId);
			setClassId(request.getSession(), p_courseId, p_serverId, p_userId);
			// go to the staff page
			return request.getContextPath() + "/home.do?method=staff";
		} else if (p_method.equals("learner") && p_courseId != null) {
			// The progress status is looked up only when an lsid is given, so
			// learningSessionStatus stays cleared otherwise.
			if (p_learningSessionId != null) {
				request.getSession().setAttribute("learningSessionId", p_learningSessionId);
				setLearningSessionStatus(hses, lamsUsername, p_learningSessionId);
			}
			setClassId(hses, p_courseId, p_serverId, p_userId);
			return request.getContextPath() + "/home.do?method=learner";
		}
		else {
			// Reached for an unknown method, or for learner with an lsid but no course_id: with
			// method=learner and lsid=5, both the default test and the learner branch fail.
			return request.getContextPath() + "/index.jsp";
		}
	}

	// Context:
	//   userID, serverId, courseId are the external variables
	//   classID is the internal variable
	private static void setClassId(HttpSession session, String courseId, String serverId,
		String userId)
		throws ServletException
	{
		ExtCourseClassMap extCourseClassMap =
			ExtCourseClassMapManager.
				getExtCourseClassMapByCourseIdAndServerId(courseId, serverId);
		try {
			// With no existing mapping, a class is created for this course and server, and its new
			// id is stored as a string.
			if (extCourseClassMap == null) {
				long classId = UserManagementServiceDelegate.
					createClass(serverId, courseId, null, null);
				session.setAttribute("classId", Long.toString(classId));
			} else {
				session.setAttribute("classId", Long.toString(extCourseClassMap.getClassid()));
			}
			// Membership is added on both paths, so it is added again each time a monitor or
			// learner request is dispatched.
			UserManagementServiceDelegate.
				addMembership(serverId, userId, courseId);
		} catch (Exception e) {
			throw new ServletException(e.getMessage(), e);
		}
	}

	// stores the user's progress status for the given learning session
	private static void setLearningSessionStatus(HttpSession session, String username,
		String sessionId)
		throws ServletException
	{
		try {
			// Only UserNotFoundException is wrapped here, so a non-numeric lsid makes
			// Long.parseLong throw a NumberFormatException, which propagates unchecked.
			String status = Integer.toString(LearnerServiceDelegate.getProgressStatus(username,
				Long.parseLong(sessionId)));
			session.setAttribute("learningSessionStatus", status);
		} catch (UserNotFoundException e) {
			throw new ServletException(e.getMessage(), e);
		}
	}
}
