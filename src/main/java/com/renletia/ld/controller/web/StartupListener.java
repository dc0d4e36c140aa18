package com.renletia.ld.controller.web;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;

import org.apache.log4j.Logger;

/**
 * Start-up of the web application: hands the servlet context to WebApplicationContext and
 * builds the Hibernate SessionFactory from hibernate.cfg.xml, which binds itself at the JNDI
 * name that HibernateUtilFactory looks up.
 */
public class StartupListener implements ServletContextListener {

    private static Logger log = Logger.getLogger(StartupListener.class);

    private SessionFactory factory;

    public void contextInitialized(ServletContextEvent event) {
        WebApplicationContext.getInstance().setServletContext(event.getServletContext());
        try {
            factory = new Configuration().configure().buildSessionFactory();
        } catch (HibernateException e) {
            log.error("cannot build the Hibernate session factory", e);
            throw new RuntimeException(e);
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
        try {
            if (factory != null) {
                factory.close();
            }
        } catch (HibernateException e) {
            log.error("cannot close the Hibernate session factory", e);
        }
    }
}
