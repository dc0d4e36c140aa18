/*
 * Stand-in for JBoss naming's initial context factory, which cannot be had. The code names this
 * class (util.EJBUtil.getContextEnv()); the JVM's java.naming.factory.initial names it too, so
 * bare names of a plain new InitialContext() come here as well.
 */
package org.jnp.interfaces;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

public class NamingContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable<?, ?> environment) {
		return new NamingContext(environment);
	}
}
