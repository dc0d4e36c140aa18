/*
 * Hands back a survey service that shares the request's stored Hibernate session when present, or
 * else one managing its own sessions.
 */
package com.renletia.ld.tool.survey;

import com.renletia.ld.util.WebUtil;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.Session;

public class SurveyManager{
	
	public static final ISurveyService getSurveyService(HttpServletRequest request){
		Session s = WebUtil.retrievePersistenceSession(request,"hibernate");
		
		if(s!=null){
			return new SurveyServicePOJO(s);
		}else{
			return new SurveyServicePOJO();
		}
	}
	
}
