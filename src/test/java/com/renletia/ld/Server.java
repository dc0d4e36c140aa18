package com.renletia.ld;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The deployed program, as scripts/server.sh starts it: requests to it, and restarts.
 */
public class Server {

    /** The instance that scripts/server.sh runs for LD_PORT (default 8080). */
    public static final String PORT = System.getenv("LD_PORT") == null ? "8080" : System.getenv("LD_PORT");

    public static final String BASE = "http://localhost:" + PORT + "/ld/";

    public static final File TICKET = new File("8080".equals(PORT) ? "target/run/license.ticket" : "target/run-" + PORT + "/license.ticket");

    /** GETs a path under the context, with no session; the body of the answer, whatever its status. */
    public static String get(String path) throws IOException {
        return new Browser().get(path);
    }

    public static void restart() throws Exception {
        Process p = new ProcessBuilder("bash", "scripts/server.sh", "start").inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("scripts/server.sh start failed");
        }
    }

    /** An unsigned ticket file of the test's own: the licence check's own rules decide on it. */
    public static void writeTicket() throws IOException {
        FileWriter w = new FileWriter(TICKET);
        w.write("--\ntest ticket\nunsigned\n--\n");
        w.close();
    }

    /** Makes sure the running program has read a ticket file (the filter decides once per start). */
    public static void licensed() throws Exception {
        if (!TICKET.exists()) {
            writeTicket();
            restart();
        }
    }
}
