/*
 * Keeps one eagerly created shared instance holding a ServletContext, which stays null until
 * setServletContext is called.
 */
package com.renletia.ld.controller.web;

import javax.servlet.ServletContext;

public class WebApplicationContext {

    static WebApplicationContext factory = new WebApplicationContext();    
    private ServletContext context = null;

    public static WebApplicationContext getInstance() {
        return factory;
    }

    public ServletContext getServletContext() {
        return context;
    }

    public void setServletContext(ServletContext context) {
        this.context = context;
    }
}
