package com.renletia.ld.controller.web;

import com.renletia.ld.util.HibernateUtilFactory;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;

import javax.naming.NamingException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.log4j.Logger;

/**
 * Opens one Hibernate session per request and leaves it in the request attribute "hibernate",
 * where SurveyManager finds it and the survey service uses it as a long session; the session is
 * closed when the request has been served.
 */
public class HibernateSessionFilter implements Filter {

    private static Logger log = Logger.getLogger(HibernateSessionFilter.class);

    public void init(FilterConfig config) throws ServletException {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException,
                                                                                            ServletException {
      Session sess;
      try {
        sess = HibernateUtilFactory.getInstance().getSessionFactory().openSession();
      } catch (NamingException e) {
        throw new SystemException(e);
      } catch (HibernateException e) {
        throw new SystemException(e);
      }
      req.setAttribute("hibernate", sess);
      try {
        chain.doFilter(req, res);
      } finally {
        try {
          sess.close();
        } catch (HibernateException e) {
          log.error("Unable to close the request's Hibernate session", e);
        }
      }
    }

    public void destroy() {
    }
}
