/*
 * Passes each session-created and session-destroyed event from the servlet container straight to
 * the shared ClientSessionDataManager singleton, which keeps the per-session records.
 */
package com.renletia.ld.controller.web;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

public class ClientSessionListener implements HttpSessionListener
{
    private static Logger log = 
        Logger.getLogger(ClientSessionListener.class.getName());

    public void sessionCreated(HttpSessionEvent se) 
    {    
        ClientSessionDataManager.getInstance().sessionCreated(se);
    }

    public void sessionDestroyed(HttpSessionEvent se) 
    {
        ClientSessionDataManager.getInstance().sessionDestroyed(se);
    }
}
