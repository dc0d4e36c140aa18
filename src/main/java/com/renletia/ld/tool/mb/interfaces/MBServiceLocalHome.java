/*
 * Local home that creates MBServiceLocal references, and MBServiceUtil.getLocalHome finds it
 * through COMP_NAME.
 */
package com.renletia.ld.tool.mb.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MBServiceLocalHome  extends EJBLocalHome {

		public static final String JNDI_NAME = 
			"tool/mb/MBServiceLocal";
		
		public static final String COMP_NAME = 
			"java:comp/env/ejb/tool/mb/MBServiceLocal";
		
		public MBServiceLocal create()
			throws CreateException;
}
