/*
 * Integration tests that drive the authoring servlets over HTTP as a signed-in author. Each test
 * builds a learning design as nested Hashtables and Vectors and sends it as WDDX, either through
 * ToolRun.store or as a form field. It then reads the design back through RequestLDServlet queries
 * such as ID, LIST, LIBRARY and DELETELD and asserts on the deserialized replies. store and
 * request both act through the author field, so replacing that Browser changes the user every
 * later call acts as.
 */
package com.renletia.ld.activities.authoring;

import static com.renletia.ld.tool.ToolRun.item;
import static com.renletia.ld.tool.ToolRun.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolRun;
import com.renletia.ld.usermanagement.Accounts;
import com.renletia.ld.util.WDDXProcessor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The authoring client's servlets (A1-A9) as the client uses them: WDDX packets in and out, as a
 * logged-in author.
 */
public class AuthoringIT {

    /**
     * Paths relative to the context; Browser prefixes them with Server.BASE.
     */
    static final String REQUEST = "authoring/RequestLDServlet";
    static final String STORE = "authoring/StoreLDServlet";
    static final String STORE_FORM = "authoring/StoreLDFromFormServlet";
    /** the seed's administrator, an author too */
    static final String USER = "admin";
    static final String PASSWORD = "admin";

    private Browser author;

    /**
     * Runs before each test, so each test starts with the Browser that Accounts.signIn returns for
     * the listing request.
     */
    @Before
    public void login() throws Exception {
        author = Accounts.signIn(REQUEST + "?LIST=ALL", USER, PASSWORD);
    }

    /**
     * A learning design as the client sends it: a notice board activity with a notice, a
     * transition, then a vote activity with two nominations.
     */
    public static Hashtable design(String title) {
        // The ids are the client's own: activities 1 and 2, tasks 11 and 21, content 101 and 201;
        // the transition names its ends by the activity ids 1 and 2.
        Hashtable notice = item("id", 101, "contentType", "standard", "title", "Welcome",
            "body", "Read the brief before you vote.");
        Hashtable poll = item("id", 201, "contentType", "voting", "title", "Colour",
            "body", "Which colour?", "maxChoose", 1, "voteMethod", "equal",
            "nominations", list("Red", "Blue"));
        return item("objectType", "LearningDesign", "title", title, "description", "two tasks",
            "readAccess", -1,
            "activities", list(
                activity(1, "Notices", task(11, 1, "noticeboard", "Notice board", notice, null)),
                activity(2, "Vote", task(21, 1, "ranking", "Vote", poll, null))),
            "optionalActivities", list(),
            "transitions", list(item("id", 3, "title", "next", "description", "",
                "fromTaskActivityId", 1, "toTaskActivityId", 2)));
    }

    static Hashtable activity(int id, String title, Hashtable task) {
        // xcoord is ten times the id, e.g. 20 for activity 2, and ycoord stays 10; each activity
        // holds the one task given and no transitions of its own.
        return item("id", id, "title", title, "description", "", "xcoord", 10 * id, "ycoord", 10,
            "tasks", list(task), "transitions", list());
    }

    static Hashtable task(int id, int type, String tool, String title, Hashtable content, List groups) {
        // A null groups becomes an empty list, so groupsForTask is always present, while
        // inputContent is left out entirely when content is null.
        Hashtable t = item("id", id, "taskType", type, "toolType", tool, "title", title,
            "description", "", "completion", "", "groupsForTask", groups == null ? list() : groups);
        if (content != null) {
            t.put("inputContent", content);
        }
        return t;
    }

    @Test
    public void designStoredOpenedListedAndDeleted() throws Exception {
        Hashtable saved = store(design("Colours"));
        // A successful store answers Saved as both status and message and puts the new design's
        // sid, as a string, in responseData.
        assertEquals("Saved", saved.get("status"));
        assertEquals("Saved", saved.get("message"));
        String sid = (String) saved.get("responseData");

        Hashtable ld = (Hashtable) request("ID=" + sid);
        assertEquals("Colours", ld.get("title"));
        Vector activities = (Vector) ld.get("activities");
        assertEquals(2, activities.size());
        Hashtable nb = onlyTask(byTitle(activities, "Notices"));
        assertEquals("noticeboard", nb.get("toolType"));
        assertEquals("Read the brief before you vote.", ((Hashtable) nb.get("inputContent")).get("body"));
        Hashtable vote = onlyTask(byTitle(activities, "Vote"));
        assertEquals("ranking", vote.get("toolType"));
        Hashtable poll = (Hashtable) vote.get("inputContent");
        assertEquals("voting", poll.get("contentType"));
        // Compared as sets, so the order in which the nominations come back does not matter.
        assertEquals(new HashSet(Arrays.asList("Red", "Blue")), new HashSet((Vector) poll.get("nominations")));
        Vector transitions = (Vector) ld.get("transitions");
        assertEquals(1, transitions.size());
        Hashtable transition = (Hashtable) transitions.get(0);
        // The transition's ends come back as the client ids 1 and 2; they are converted to Integer
        // before comparing.
        assertEquals(new Integer(1), WDDXProcessor.convertToInteger("from", transition.get("fromTaskActivityId")));
        assertEquals(new Integer(2), WDDXProcessor.convertToInteger("to", transition.get("toTaskActivityId")));

        // A stored valid design appears in the ALL list and in the VALID list, where it is marked
        // validDesign true.
        assertNotNull(listed("ALL", sid));
        assertEquals(Boolean.TRUE, listed("VALID", sid).get("validDesign"));

        Hashtable deleted = (Hashtable) request("DELETELD=" + sid);
        assertEquals("Deleted", deleted.get("status"));
        // After the delete, opening by the same sid answers Error and the ALL list no longer holds
        // it.
        assertEquals("Error", ((Hashtable) request("ID=" + sid)).get("status"));
        assertEquals(null, listed("ALL", sid));
    }

    /** The validator refuses a design whose task uses a group before the grouping task forms it. */
    @Test
    public void designUsingGroupBeforeGroupingIsNotValid() throws Exception {
        Hashtable ld = design("Groups too late");
        Hashtable grouping = item("id", 301, "contentType", "grouping", "title", "Pairs",
            "number_groups", 2, "min_number_in_group", 1, "max_number_in_group", 3);
        Hashtable first = (Hashtable) ((Vector) ld.get("activities")).get(0);
        // Task 11 in activity 1 now uses group 31, but the grouping task 31 sits in activity 4,
        // reached only from activity 2, so the group is used before it exists.
        onlyTask(first).put("groupsForTask", list(31));
        ((Vector) ld.get("activities")).add(activity(4, "Grouping", task(31, 4, "group", "Pairs", grouping, null)));
        ((Vector) ld.get("transitions")).add(item("id", 5, "title", "", "description", "",
            "fromTaskActivityId", 2, "toTaskActivityId", 4));

        Hashtable saved = store(ld);
        assertEquals("Saved", saved.get("status"));
        // The design is still saved, with the validator's warning in the message, yet it is
        // flagged invalid and kept out of the VALID list.
        assertTrue((String) saved.get("message"), ((String) saved.get("message")).contains("before grouping has taken place"));
        String sid = (String) saved.get("responseData");
        assertEquals(Boolean.FALSE, listed("ALL", sid).get("validDesign"));
        assertEquals(null, listed("VALID", sid));
    }

    @Test
    public void libraryActivityStoredFromFormListedAndDeleted() throws Exception {
        Hashtable pkg = design("Notice package");
        // With the vote activity and all transitions removed, only the notice board activity is
        // stored, as a library package.
        pkg.put("objectType", "LibraryPackage");
        ((Vector) pkg.get("activities")).remove(1);
        pkg.put("transitions", list());
        // STORE_FORM takes the WDDX packet as the form field data, not as the request body; the
        // reply is trimmed so surrounding whitespace does not reach the parser.
        String reply = author.post(STORE_FORM, "data", WDDXProcessor.serialize(pkg));
        Hashtable saved = (Hashtable) WDDXProcessor.deserialize(reply.trim());
        assertEquals("Saved", saved.get("status"));
        String sid = (String) saved.get("responseData");
        assertNotNull(libraryPackage(sid));

        assertEquals("Deleted", ((Hashtable) request("DELETELIBACTIVITY=" + sid)).get("status"));
        assertEquals(null, libraryPackage(sid));
    }

    @Test
    public void homeOrganisationAndToolUrls() throws Exception {
        // Replies to these queries wrap their payload as key, naming the call, and body.
        Hashtable home = (Hashtable) request("HOMEORG=1");
        assertEquals("getHomeOrganisation", home.get("key"));
        assertEquals("Organisation", ((Hashtable) home.get("body")).get("name"));

        Hashtable tools = (Hashtable) request("TOOLURL=1");
        assertEquals("getToolUrls", tools.get("key"));
        Vector urls = (Vector) tools.get("body");
        int nb = urls.indexOf("noticeboard");
        // The list alternates tool name and address, so a name must sit at an even index with its
        // address directly after it.
        assertTrue(urls.toString(), nb >= 0 && nb % 2 == 0);
        assertTrue((String) urls.get(nb + 1), ((String) urls.get(nb + 1)).contains("nb.do"));
    }

    @Test
    public void refusedRequests() throws Exception {
        // a packet holding "<null />" is not stored
        String packet = WDDXProcessor.serialize(design("Nulls")).replace("<string>next</string>", "<null />");
        // Posted raw as text/xml, so the servlet parses the packet in which the transition title
        // next was replaced by a null.
        String reply = author.post(STORE, "text/xml", packet.getBytes("UTF-8"));
        Hashtable refused = (Hashtable) WDDXProcessor.deserialize(reply.trim());
        assertEquals("Error", refused.get("status"));
        assertTrue((String) refused.get("message"), ((String) refused.get("message")).contains("invalid string"));

        Hashtable ld = design("Unknown type");
        ld.put("objectType", "Lesson");
        // An objectType the servlet does not expect is refused with a message naming what it
        // expected.
        String message = (String) store(ld).get("message");
        assertTrue(message, message.startsWith("Expected objectType"));

        // A non-numeric ID is answered with a plain string rather than a Hashtable, and an empty
        // query with a string starting No valid parameters.
        assertEquals("Invalid Parameter for ID - can't convert to number. Value was abc", request("ID=abc"));
        assertTrue(((String) request("")).startsWith("No valid parameters"));
    }

    /** A line break inside a value of the packet posted to StoreLDServlet is stored with it. */
    @Test
    public void lineBreakInPostedValueIsKept() throws Exception {
        Hashtable ld = design("Two lines");
        Hashtable notice = (Hashtable) onlyTask((Hashtable) ((Vector) ld.get("activities")).get(0)).get("inputContent");
        // The newline travels inside the WDDX string and must come back unchanged when the design
        // is opened.
        notice.put("body", "First line\nsecond line");
        String sid = (String) store(ld).get("responseData");
        Hashtable nb = onlyTask(byTitle((Vector) ((Hashtable) request("ID=" + sid)).get("activities"), "Notices"));
        assertEquals("First line\nsecond line", ((Hashtable) nb.get("inputContent")).get("body"));
    }

    /** Only the owner may open or delete a design that only its owner may read. */
    @Test
    public void otherAuthorCannotOpenOrDelete() throws Exception {
        String sid = (String) store(design("Mine")).get("responseData");
        String other = Accounts.unique("author");
        Accounts.createUser(Accounts.admin(), other, "secret1", "author");
        // From here author is the new account, so the following request calls act as that user
        // against the design admin stored.
        author = Accounts.signIn(REQUEST + "?LIST=ALL", other, "secret1");
        assertEquals("Error", ((Hashtable) request("ID=" + sid)).get("status"));
        Hashtable refused = (Hashtable) request("DELETELD=" + sid);
        assertEquals("Error", refused.get("status"));
        assertTrue((String) refused.get("message"), ((String) refused.get("message")).contains("belongs to another user"));
    }

    private Hashtable store(Hashtable packet) throws Exception {
        // Both helpers read the author field at call time, so reassigning it switches the acting
        // user.
        return ToolRun.store(author, packet);
    }

    private Object request(String query) throws Exception {
        return ToolRun.request(author, query);
    }

    /** The summary of the design in the list, or null. */
    private Hashtable listed(String list, String sid) throws Exception {
        // The LIST reply is a Vector of design summaries, searched by sid.
        return bySid((Vector) request("LIST=" + list), sid);
    }

    private Hashtable libraryPackage(String sid) throws Exception {
        // The LIBRARY reply is a Hashtable whose packages entry lists the stored library packages.
        return bySid((Vector) ((Hashtable) request("LIBRARY=1")).get("packages"), sid);
    }

    private static Hashtable bySid(Vector items, String sid) throws Exception {
        for (Iterator it = items.iterator(); it.hasNext();) {
            Hashtable item = (Hashtable) it.next();
            // The sid is converted to long and printed, so it compares as decimal text with the
            // sid string taken from responseData.
            if (sid.equals(String.valueOf(WDDXProcessor.convertToLong("sid", item.get("sid"))))) {
                return item;
            }
        }
        return null;
    }

    private static Hashtable byTitle(Vector items, String title) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            Hashtable item = (Hashtable) it.next();
            if (title.equals(item.get("title"))) {
                return item;
            }
        }
        // Failing as an assertion reports the missing title together with all the items searched.
        throw new AssertionError(title + " not in " + items);
    }

    private static Hashtable onlyTask(Hashtable activity) {
        Vector tasks = (Vector) activity.get("tasks");
        // Every activity these tests build holds exactly one task, so any other count fails the
        // test.
        assertEquals(1, tasks.size());
        return (Hashtable) tasks.get(0);
    }
}
