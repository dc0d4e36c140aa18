/*
 * Local home that creates LDAuthoringServiceLocal instances; COMP_NAME is the java:comp/env
 * reference that LDAuthoringServiceUtil.getLocalHome looks up, while JNDI_NAME is the bare name.
 */
package com.renletia.ld.activities.authoring.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface LDAuthoringServiceLocalHome extends EJBLocalHome {
    public LDAuthoringServiceLocal create() throws CreateException;

    	public static final String JNDI_NAME="activities/LDAuthoringServiceLocal";
    	public static final String COMP_NAME="java:comp/env/ejb/activities/LDAuthoringServiceLocal";      
}
