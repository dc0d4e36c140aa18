/*
 * Stand-in for JBoss naming's context, which cannot be had. The code looks up java:/ names
 * (java:/MySqlDS, java:/HibernateFactory) and bare global names (ConnectionFactory,
 * ejb/service/..., tool/.../...Local), and Hibernate binds its SessionFactory at
 * java:/HibernateFactory; TomEE answers none of these itself. Every other java: name
 * (java:comp/env/...) goes to TomEE's own java: context unchanged.
 */
package org.jnp.interfaces;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.NamingManager;

public class NamingContext implements Context {

	/** The java.naming.factory.url.pkgs prefix of this package's java: URL context factory. */
	public static final String URL_PKG = "org.jnp.interfaces";

	/** What the application binds, for the whole JVM (the jar is loaded once, from the server's lib/). */
	private static final Map<String, Object> BOUND = new ConcurrentHashMap<String, Object>();

	/**
	 * Set while this thread asks the container. OpenEJB, not finding a name, asks every java: URL
	 * context factory in url.pkgs, this one too (IvmContext.federate): without the guard that came
	 * back here until the stack overflowed.
	 */
	private static final ThreadLocal<Boolean> ASKING_CONTAINER = new ThreadLocal<Boolean>();

	private final Hashtable<Object, Object> env;

	public NamingContext(Hashtable<?, ?> environment) {
		env = environment == null ? new Hashtable<Object, Object>() : new Hashtable<Object, Object>(environment);
	}

	/** The JVM's url.pkgs without this package: where the container's own URL contexts are found. */
	public static String containerPackages() {
		StringBuilder pkgs = new StringBuilder();
		for (String pkg : System.getProperty(Context.URL_PKG_PREFIXES, "").split(":")) {
			if (pkg.length() > 0 && !pkg.equals(URL_PKG)) {
				pkgs.append(pkgs.length() == 0 ? "" : ":").append(pkg);
			}
		}
		return pkgs.toString();
	}

	/**
	 * A java:/ or bare name is looked for in what was bound here, then as the container's java:
	 * name, then as an OpenEJB resource id (DataSources, JMS), then as an OpenEJB global JNDI name
	 * (the homes named in openejb-jar.xml).
	 */
	public Object lookup(String name) throws NamingException {
		if (name.startsWith("java:") && !name.startsWith("java:/")) {
			return container("java", name);
		}
		Object bound = BOUND.get(name);
		if (bound != null) {
			return bound;
		}
		if (ASKING_CONTAINER.get() == null) {
			String bare = name.startsWith("java:/") ? name.substring("java:/".length()) : name;
			ASKING_CONTAINER.set(Boolean.TRUE);
			try {
				for (String url : new String[] { "java:" + bare, "openejb:Resource/" + bare, "openejb:local/" + bare }) {
					try {
						return container(url.substring(0, url.indexOf(':')), url);
					} catch (NamingException notThere) {
						// try the next
					}
				}
			} finally {
				ASKING_CONTAINER.remove();
			}
		}
		throw new NameNotFoundException(name);
	}

	/** Looks url up in the container's own context for its scheme, as if this package were not in url.pkgs. */
	private Object container(String scheme, String url) throws NamingException {
		Hashtable<Object, Object> containerEnv = new Hashtable<Object, Object>(env);
		containerEnv.put(Context.URL_PKG_PREFIXES, containerPackages());
		Context ctx = NamingManager.getURLContext(scheme, containerEnv);
		if (ctx == null) {
			throw new NameNotFoundException(url);
		}
		return ctx.lookup(url);
	}

	/** Hibernate binds its SessionFactory with rebind (net.sf.hibernate.util.NamingHelper.bind). */
	public void rebind(String name, Object obj) {
		BOUND.put(name, obj);
	}

	/** Hibernate unbinds its SessionFactory when it is closed. */
	public void unbind(String name) {
		BOUND.remove(name);
	}

	/** The code closes its InitialContexts (the *Util classes), which closes this one. */
	public void close() {
	}

	/** InitialContext.getEnvironment() asks the default context, this one. */
	public Hashtable<?, ?> getEnvironment() {
		return new Hashtable<Object, Object>(env);
	}

	// Not used by the code or by Hibernate.
	public Object lookup(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public void bind(Name name, Object obj) throws NamingException { throw new OperationNotSupportedException(); }
	public void bind(String name, Object obj) throws NamingException { throw new OperationNotSupportedException(); }
	public void rebind(Name name, Object obj) throws NamingException { throw new OperationNotSupportedException(); }
	public void unbind(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public void rename(Name oldName, Name newName) throws NamingException { throw new OperationNotSupportedException(); }
	public void rename(String oldName, String newName) throws NamingException { throw new OperationNotSupportedException(); }
	public NamingEnumeration<NameClassPair> list(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public NamingEnumeration<NameClassPair> list(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public NamingEnumeration<Binding> listBindings(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public NamingEnumeration<Binding> listBindings(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public void destroySubcontext(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public void destroySubcontext(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public Context createSubcontext(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public Context createSubcontext(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public Object lookupLink(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public Object lookupLink(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public NameParser getNameParser(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public NameParser getNameParser(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public Name composeName(Name name, Name prefix) throws NamingException { throw new OperationNotSupportedException(); }
	public String composeName(String name, String prefix) throws NamingException { throw new OperationNotSupportedException(); }
	public Object addToEnvironment(String propName, Object propVal) throws NamingException { throw new OperationNotSupportedException(); }
	public Object removeFromEnvironment(String propName) throws NamingException { throw new OperationNotSupportedException(); }
	public String getNameInNamespace() throws NamingException { throw new OperationNotSupportedException(); }
}
