#!/bin/bash
# Brings the program up on this machine: MariaDB (Debian's package), then Apache TomEE 8.0.13 plus
# with the WAR. Usage: scripts/server.sh start|stop|install
# Run from anywhere as root; everything it lays out lives under target/ (never committed).
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
# LD_PORT runs another instance beside the default one: its own TomEE, working folder and database.
PORT=${LD_PORT:-8080}
SUFFIX=$([ "$PORT" = 8080 ] || echo "-$PORT")
TOMEE=$ROOT/target/tomee$SUFFIX
RUN=$ROOT/target/run$SUFFIX
DB_NAME=ld${SUFFIX/-/_}
DB_USER=ld
DB_PASSWORD=ld
CONTEXT=ld
MVN="mvn -B -q -f $ROOT/pom.xml"
DEP=org.apache.maven.plugins:maven-dependency-plugin:3.6.1

sql() { mariadb -uroot "$@"; }

start_db() {
  if ! command -v mariadbd >/dev/null; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
  fi
  if ! mariadb-admin -uroot ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql
    for i in $(seq 60); do mariadb-admin -uroot ping >/dev/null 2>&1 && break; sleep 1; done
  fi
  # LD_FRESH (the test run sets it) starts from an empty, newly seeded database.
  [ -z "${LD_FRESH:-}" ] || sql -e "DROP DATABASE IF EXISTS $DB_NAME"
  sql -e "CREATE DATABASE IF NOT EXISTS $DB_NAME CHARACTER SET utf8;
    CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
    CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
    GRANT ALL ON $DB_NAME.* TO '$DB_USER'@'localhost';
    GRANT ALL ON $DB_NAME.* TO '$DB_USER'@'127.0.0.1';"
  # Seed data goes into an empty database only.
  if [ -z "$(sql -N -e "SELECT 1 FROM information_schema.tables WHERE table_schema='$DB_NAME' AND table_name='configuration'")" ]; then
    mkdir -p "$RUN"
    # users.sql next: the users and organisations that the other seeds refer to.
    cat "$ROOT"/src/main/sql/seed.sql "$ROOT"/src/main/sql/users.sql $(ls "$ROOT"/src/main/sql/*.sql | grep -v -e /seed.sql -e /users.sql) | sed -e "s|@RUN@|$RUN|g" \
      -e "s|@PORT@|$PORT|g" -e "s|@CHAT_PORT@|$((PORT + 1720))|g" -e "s|@CONTEXT@|$CONTEXT|g" | sql "$DB_NAME"
  fi
}

install_tomee() {
  if [ ! -d "$TOMEE" ]; then
    $MVN $DEP:unpack -Dartifact=org.apache.tomee:apache-tomee:8.0.13:zip:plus -DoutputDirectory="$ROOT/target/tomee-dist"
    mv "$ROOT/target/tomee-dist/apache-tomee-plus-8.0.13" "$TOMEE"
    sed -i -e "s/port=\"8080\"/port=\"$PORT\"/" -e 's/port="8005"/port="-1"/' "$TOMEE/conf/server.xml"
    chmod +x "$TOMEE"/bin/*.sh
    $MVN $DEP:copy -Dartifact=org.mariadb.jdbc:mariadb-java-client:2.7.12 -DoutputDirectory="$TOMEE/lib"
  fi
  grep -vxFf "$TOMEE/conf/system.properties" "$ROOT/src/main/tomee/conf/system.properties" >> "$TOMEE/conf/system.properties" || true
  sed -e "s|@DB_NAME@|$DB_NAME|g" -e "s|@DB_USER@|$DB_USER|g" -e "s|@DB_PASSWORD@|$DB_PASSWORD|g" \
    "$ROOT/src/main/tomee/conf/tomee.xml" > "$TOMEE/conf/tomee.xml"
  cp "$ROOT/src/main/tomee/bin/setenv.sh" "$TOMEE/bin/setenv.sh"
  cp "$ROOT/target/ld-naming.jar" "$TOMEE/lib/"
  grep -q NamingFirstListener "$TOMEE/conf/server.xml" || sed -i \
    's|<Listener className="org.apache.tomee.catalina.ServerListener" />|&\n  <Listener className="org.jnp.interfaces.NamingFirstListener" />|' "$TOMEE/conf/server.xml"
  # The external LMS's stand-in (stubs/lms), where the seeded ext_server_org_map row's userinfo URL points.
  rm -rf "$TOMEE/webapps/$CONTEXT-lms" && cp -r "$ROOT/stubs/lms" "$TOMEE/webapps/$CONTEXT-lms"
  rm -rf "$TOMEE/webapps/$CONTEXT"
  cp "$ROOT/target/ld-1.0-SNAPSHOT.war" "$TOMEE/webapps/$CONTEXT.war"
  # The community website's stand-in (stubs/lcw), where the seeded LCW_SERVER_URL points.
  rm -rf "$TOMEE/webapps/$CONTEXT-lcw" && cp -r "$ROOT/stubs/lcw" "$TOMEE/webapps/$CONTEXT-lcw"
  # The file manager's folder (the seeded FileManagerDirectoryName), served where its access URLs point: <ServerURL>/upload/.
  mkdir -p "$RUN/upload" "$TOMEE/conf/Catalina/localhost"
  echo "<Context docBase=\"$RUN/upload\"/>" > "$TOMEE/conf/Catalina/localhost/$CONTEXT#upload.xml"
}

start() {
  [ -f "$ROOT/target/ld-1.0-SNAPSHOT.war" ] || $MVN -DskipTests package
  stop
  start_db
  install_tomee
  rm -f "$TOMEE"/logs/*
  "$TOMEE/bin/startup.sh" >/dev/null
  for i in $(seq 300); do
    if grep -qs "Deployment of web application .*/$CONTEXT\\(.war\\)\\?\\] has finished" "$TOMEE"/logs/catalina.*.log; then
      # No request is made here: the licence filter decides on the first request it sees.
      grep -qs "Context \\[/$CONTEXT\\] startup failed" "$TOMEE"/logs/catalina.*.log && break
      echo "up: http://localhost:$PORT/$CONTEXT/"; return 0
    fi
    sleep 1
  done
  echo "TomEE did not come up; see $TOMEE/logs" >&2; return 1
}

stop() {
  local pidfile="$TOMEE/temp/catalina.pid"
  if [ -f "$pidfile" ]; then
    local pid; pid=$(cat "$pidfile")
    kill "$pid" 2>/dev/null || true
    for i in $(seq 60); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
    kill -9 "$pid" 2>/dev/null || true
    rm -f "$pidfile"
  fi
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  install) start_db; install_tomee ;;
  *) echo "usage: $0 start|stop|install" >&2; exit 2 ;;
esac
