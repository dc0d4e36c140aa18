/*
 * Part of the stand-in for JBoss naming, which cannot be had: a Tomcat listener (server.xml) that
 * puts this package first in java.naming.factory.url.pkgs again, as Tomcat puts its own
 * org.apache.naming before it at start-up, which would leave java:/ names to Tomcat's read-only context.
 */
package org.jnp.interfaces;

import javax.naming.Context;

import org.apache.catalina.LifecycleEvent;
import org.apache.catalina.LifecycleListener;

public class NamingFirstListener implements LifecycleListener {

	public void lifecycleEvent(LifecycleEvent event) {
		System.setProperty(Context.URL_PKG_PREFIXES, NamingContext.URL_PKG + ":" + NamingContext.containerPackages());
	}
}
