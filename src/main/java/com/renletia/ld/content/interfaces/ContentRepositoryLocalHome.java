/*
 * Local home from which callers in the same container create a ContentRepositoryLocal;
 * ContentRepositoryUtil.getLocalHome finds it under COMP_NAME.
 */
package com.renletia.ld.content.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for ContentRepository.
 */
public interface ContentRepositoryLocalHome extends EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/content/ContentRepositoryLocal";
	public static final String JNDI_NAME = "content/ContentRepositoryLocal";

	public ContentRepositoryLocal create()
		throws CreateException;
}
