/*
 * Lets requests through only while a license ticket is valid. On the first request the filter
 * builds a License from the ticket file path stored in configuration and calls check(). Later
 * requests reuse that instance and ask only isValid(). An invalid license, or a SystemException
 * while building one, sets the request attribute "error" and forwards to /license_error.jsp in
 * place of the rest of the chain.
 */
package com.renletia.ld.controller.web;

import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.license.License;
import com.renletia.ld.util.license.LicenseException;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;

public class LicenseCheckerFilter implements Filter {

    /**
     * Built lazily inside doFilter and kept for the filter's lifetime; while the configured path
     * is missing it stays null, so every request retries creation.
     */
    private License license;

    private static Logger log = Logger.getLogger(LicenseCheckerFilter.class);


    public void init(FilterConfig config) throws ServletException {
    }


    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws java.io.IOException,
                                                                                            ServletException {

      try {
        if (this.license == null) {
          log.debug("initialising license checker");
          this.license = createLicenseChecker();
        }

        if (this.license.isValid()) {
          log.debug("checking license... valid");
          // valid - so continue with the chain
          chain.doFilter(req, res);
        } else {
          log.debug("checking license... INVALID");
          // invalid - so display error page
          req.setAttribute("error", "The license ticket is not valid");
          forward(req, res);
        }
      } catch (SystemException e) {
         log.debug("checking license... failed: " + e.getMessage());
        // The SystemException message becomes the text the error page shows.
        req.setAttribute("error", e.getMessage());
        forward(req, res);
      }


    }

    private void forward(ServletRequest req, ServletResponse res) throws IOException, ServletException {
      // The path is resolved from the web application's root, and forward() requires that the
      // response has not been committed yet.
      RequestDispatcher dispatcher = req.getRequestDispatcher("/license_error.jsp");
      dispatcher.forward(req, res);
    }


    /**
     * Create a license checker.
     *
     * @throws SystemException Thrown if the configuration for license ticket file is missing
     */
    private License createLicenseChecker() throws SystemException {
      try {
        String ticketFile = ConfigurationServiceDelegate.get(ConfigurationKeys.LICENSE_TICKET_FILE);
        if (ticketFile == null) {
          throw new SystemException("The ticket file location is missing in the configuration.");
        }

        // The field is assigned before check() runs, so if check() fails the field is already set,
        // and later requests skip creation and go straight to isValid().
        license = new License(ticketFile);
        license.check();
        return license;
      } catch (LicenseException e) {
        // Only the message is kept, so doFilter's single SystemException catch handles a missing
        // configuration and a failed check in the same way.
        throw new SystemException(e.getMessage());
      }
    }

    public void destroy() {

    }


}
