# Laid into TomEE's bin/ by scripts/server.sh.
CATALINA_PID="$CATALINA_BASE/temp/catalina.pid"
