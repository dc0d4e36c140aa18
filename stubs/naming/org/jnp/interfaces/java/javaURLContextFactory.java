/*
 * Stand-in for JBoss naming's java: URL context factory, which cannot be had. Found for java:
 * names while its package prefix (NamingContext.URL_PKG) comes first in java.naming.factory.url.pkgs.
 */
package org.jnp.interfaces.java;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import org.jnp.interfaces.NamingContext;

public class javaURLContextFactory implements ObjectFactory {

	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
		return new NamingContext(environment);
	}
}
