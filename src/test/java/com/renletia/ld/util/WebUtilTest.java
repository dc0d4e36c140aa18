/*
 * Checks WebUtil's session tokens and integer parameter reading against requests built as dynamic
 * proxies. Their state lives in the test's two maps, params and attributes, so a test can change a
 * parameter after the request exists and read the session straight from the map.
 */
package com.renletia.ld.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class WebUtilTest
{
  private final Map params = new HashMap();
  private final Map attributes = new HashMap();

  /** A request with the parameters in params and one session holding attributes. */
  private HttpServletRequest request()
  {
    // The session proxy sends setAttribute and removeAttribute to attributes, and answers any
    // other call by looking up its first argument there.
    final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] {HttpSession.class}, (proxy, m, args) -> {
        if (m.getName().equals("setAttribute")) return attributes.put(args[0], args[1]);
        if (m.getName().equals("removeAttribute")) return attributes.remove(args[0]);
        return attributes.get(args[0]);
      });
    // The request proxy returns the one session for getSession and otherwise the entry of params
    // named by the first argument, so getParameter reads params.
    return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] {HttpServletRequest.class}, (proxy, m, args) ->
        m.getName().equals("getSession") ? session : params.get(args[0]));
  }

  @Test
  public void tokens()
  {
    HttpServletRequest req = request();
    WebUtil.saveToken(req, "transactionKeyVote", "t1");
    assertEquals("t1", attributes.get("transactionKeyVote"));
    // The token is in the session, but the request has no parameter of that name yet, so it is not
    // valid.
    assertFalse(WebUtil.isTokenValid(req, "transactionKeyVote"));
    params.put("transactionKeyVote", "t1");
    // The token is valid once the request parameter equals the value saved in the session.
    assertTrue(WebUtil.isTokenValid(req, "transactionKeyVote"));
    WebUtil.resetToken(req, "transactionKeyVote");
    // resetToken removes the session value, so the same parameter no longer matches.
    assertFalse(WebUtil.isTokenValid(req, "transactionKeyVote"));
  }

  @Test
  public void intParams()
  {
    params.put("sessionId", "42");
    params.put("bad", "4x");
    HttpServletRequest req = request();
    assertEquals(42, WebUtil.readIntParam(req, "sessionId"));
    // Both an absent parameter and a non-numeric one must raise IllegalArgumentException; if
    // readIntParam returns instead, the AssertionError fails the test with the parameter's name.
    for (String name : new String[] {"missing", "bad"})
    {
      try
      {
        WebUtil.readIntParam(req, name);
        throw new AssertionError(name);
      }
      catch (IllegalArgumentException expected)
      {
      }
    }
  }
}
