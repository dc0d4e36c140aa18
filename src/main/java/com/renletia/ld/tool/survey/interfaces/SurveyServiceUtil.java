/*
 * Static helpers that find the survey bean homes through JNDI. Each call opens a fresh
 * InitialContext and closes it in a finally block, whether or not the lookup succeeds.
 */
package com.renletia.ld.tool.survey.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SurveyServiceUtil
{
	public static SurveyServiceHome getHome() throws NamingException
	{
		InitialContext ctx = new InitialContext();
		try
		{
			Object ref = ctx.lookup(SurveyServiceHome.COMP_NAME);
			// The remote reference is narrowed rather than plainly cast, since an RMI-IIOP stub
			// may not implement the home interface until narrowed.
			return (SurveyServiceHome) PortableRemoteObject.narrow(ref, SurveyServiceHome.class);
		}
		finally
		{
			ctx.close();
		}
	}

	/**
	 * The given environment configures the context only; the looked-up name is JNDI_NAME.
	 */
	public static SurveyServiceHome getHome(Hashtable environment) throws NamingException
	{
		InitialContext ctx = new InitialContext(environment);
		try
		{
			Object ref = ctx.lookup(SurveyServiceHome.JNDI_NAME);
			return (SurveyServiceHome) PortableRemoteObject.narrow(ref, SurveyServiceHome.class);
		}
		finally
		{
			ctx.close();
		}
	}
	
	public static SurveyServiceLocalHome getLocalHome() throws NamingException
	{
		InitialContext ctx = new InitialContext();
		try
		{
			// A local home needs no narrowing, so a plain cast is enough.
			return (SurveyServiceLocalHome) ctx.lookup(SurveyServiceLocalHome.COMP_NAME);
		}
		finally
		{
			ctx.close();
		}
	}
}
