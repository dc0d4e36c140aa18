/*
 * Test HTTP client that acts as one user's browser against the deployed program. get, post and
 * login all go through send. send replays the stored cookies, writes any body, records new
 * Set-Cookie values and follows up to ten redirects as GETs. It then leaves the status, final
 * address and body in the public fields. Because the cookie map lives as long as the instance, a
 * login followed by later calls reuses the same container session. Each call overwrites the
 * previous call's status, url and bytes.
 */
package com.renletia.ld;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One user's browser against the deployed program: keeps its own cookies (its HTTP session) and
 * follows redirects, so that form login and the pages behind it work as for a person.
 */
public class Browser {

    /**
     * Cookie name to value, in arrival order; a repeated name replaces the earlier value, so the
     * latest session cookie is the one sent.
     */
    private final Map<String, String> cookies = new LinkedHashMap<String, String>();

    /** Status of the last answer (after redirects). */
    public int status;

    /** Address of the last answer (after redirects). */
    public String url;

    /** Body of the last answer as it came. */
    public byte[] bytes;

    public String get(String path) throws IOException {
        return send("GET", url(path), null, null);
    }

    /** POSTs a form: name, value, name, value, ... */
    public String post(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            // Values are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException;
            // e.g. ("a", "1 2") becomes a=1+2.
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        return send("POST", url(path), "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
    }

    public String post(String path, String contentType, byte[] body) throws IOException {
        return send("POST", url(path), contentType, body);
    }

    /** Form login: asks for a protected page, then posts the container's login form. */
    public String login(String path, String user, String password) throws IOException {
        get(path);
        // The get just before this one gives the session cookie that this post carries to the
        // container's login check.
        return post("j_security_check", "j_username", user, "j_password", password);
    }

    private static String url(String path) {
        // Absolute addresses pass through, anything else is appended to Server.BASE, which already
        // ends in a slash, so a leading slash would be doubled.
        return path.startsWith("http") ? path : Server.BASE + path;
    }

    private String send(String method, String url, String contentType, byte[] body) throws IOException {
        // hops counts redirects followed; once ten have been followed, the next 3xx answer is
        // returned as it is.
        for (int hops = 0; ; hops++) {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are handled here rather than by the connection, so every hop sends the
            // cookies and stores any it sets.
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod(method);
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> c : cookies.entrySet()) {
                cookie.append(cookie.length() == 0 ? "" : "; ").append(c.getKey()).append('=').append(c.getValue());
            }
            if (cookie.length() > 0) {
                con.setRequestProperty("Cookie", cookie.toString());
            }
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", contentType);
                OutputStream out = con.getOutputStream();
                out.write(body);
                out.close();
            }
            status = con.getResponseCode();
            List<String> set = con.getHeaderFields().get("Set-Cookie");
            for (int i = 0; set != null && i < set.size(); i++) {
                // Only the name=value part before the first ';' is kept; Path, Expires and other
                // attributes are dropped, so every cookie goes to every address.
                String c = set.get(i).split(";", 2)[0];
                cookies.put(c.substring(0, c.indexOf('=')), c.substring(c.indexOf('=') + 1));
            }
            String location = con.getHeaderField("Location");
            if (status / 100 == 3 && location != null && hops < 10) {
                // Location may be relative, so it is resolved against the current address; like a
                // browser after a form post, the next hop is a GET with no body.
                url = new URL(new URL(url), location).toString();
                method = "GET";
                body = null;
                continue;
            }
            this.url = url;
            // Answers of 400 and above carry their body in the error stream, which may be null;
            // the body is then empty.
            InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0;) {
                read.write(buf, 0, n);
            }
            bytes = read.toByteArray();
            // Decoded as UTF-8 whatever charset the answer declares; bytes keeps the raw form.
            return read.toString("UTF-8");
        }
    }
}
