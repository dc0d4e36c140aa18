package com.renletia.ld.tool;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.interfaces.ContentRepository;
import com.renletia.ld.content.interfaces.ContentRepositoryHome;
import com.renletia.ld.controller.dto.TaskInstanceData;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Sets a tool up for a task instance of the test's own, as ToolProxy does when a learning session
 * binds its tasks: the content goes into the content repository and the tool's service creates
 * its session for it, both over TomEE's remote EJB protocol.
 */
public class ToolSessions {

    private static int next = (int) (System.currentTimeMillis() / 1000 % 1000000) * 100;

    public static Object lookup(String jndiName) throws Exception {
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        p.put(Context.PROVIDER_URL, "http://localhost:" + Server.PORT + "/tomee/ejb");
        return new InitialContext(p).lookup(jndiName);
    }

    public static long store(Content content) throws Exception {
        ContentRepository repo = ((ContentRepositoryHome) lookup(ContentRepositoryHome.JNDI_NAME)).create();
        return repo.setContent(content);
    }

    /** A new task instance of the given tool on the content: its id. */
    public static int create(String serviceJndiName, String title, Content content) throws Exception {
        long contentId = store(content);
        int ti = ++next;
        SimpleTaskVO task = new SimpleTaskVO();
        task.setTitle(title);
        task.setInputContentSid(new Long(contentId));
        TaskInstanceData instance = new TaskInstanceData(ti, title, ti, ti, 0, null);
        Object home = lookup(serviceJndiName);
        ToolEJBRemote service = (ToolEJBRemote) home.getClass().getMethod("create").invoke(home);
        service.createSession(task, instance, null, null, new Long(contentId), null);
        return ti;
    }

    /** A browser signed in as the seeded administrator (every role: learner and staff), on the given page. */
    public static Browser signIn(String path) throws Exception {
        Server.licensed();
        Browser b = new Browser();
        b.get("");
        b.login(path, "admin", "admin");
        return b;
    }

    /** The value of the named hidden field of a page. */
    public static String field(String page, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
        return m.find() ? m.group(1) : null;
    }
}
