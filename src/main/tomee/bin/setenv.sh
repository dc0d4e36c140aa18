# Laid into TomEE's bin/ by scripts/server.sh.
CATALINA_PID="$CATALINA_BASE/temp/catalina.pid"
# JBoss's naming, which the code relies on, stands in from lib/ld-naming.jar (stubs/naming).
CATALINA_OPTS="$CATALINA_OPTS -Djava.naming.factory.initial=org.jnp.interfaces.NamingContextFactory -Djava.naming.factory.url.pkgs=org.jnp.interfaces"
