/*
 * Local EJB home for the chat service: create() returns a ChatServiceLocal, and COMP_NAME is the
 * component-environment name that ChatServiceUtil.getLocalHome looks up.
 */
package com.renletia.ld.tool.chat.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ChatServiceLocalHome extends EJBLocalHome {
        /** Comp Name */
        public final static String COMP_NAME = "java:comp/env/ejb/tool/chat/ChatServiceLocal";
        /** JNDI Name */
        public final static String JNDI_NAME = "ejb/tool/chat/ChatServiceLocal";

        /** Create method... */
	public com.renletia.ld.tool.chat.interfaces.ChatServiceLocal create() throws CreateException;

}
