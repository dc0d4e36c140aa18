/*
 * Each public method opens its own PersistenceSession, loads value objects through a DAO and turns
 * them into a tree of Hashtables and Vectors, closing the session in a finally block even when a
 * lookup or conversion throws. A learning design and each package of a library pass through the
 * same design method, which loads the design's content once into a map keyed by content sid. That
 * map is then handed down through activities, optional activities and nested tasks, so a task's
 * content struct is found by lookup. The only state shared between calls is the single instance
 * and its one ContentConverter.
 */
package com.renletia.ld.activities.authoring;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.GroupDefnVO;
import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.LibraryDefnVO;
import com.renletia.ld.activities.MultiTaskVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.activities.TransitionDefnVO;
import com.renletia.ld.activities.dao.LearningDesignDefnDAO;
import com.renletia.ld.activities.dao.LibraryDefnDAO;
import com.renletia.ld.content.Content;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Builds the structs (Hashtables) and arrays (Vectors) sent to the authoring client: the list of
 * learning designs, a learning design and a library. The keys are the property names of the value
 * objects; a task holds its content as "inputContent" and "outputContent" structs made by
 * ContentConverter. LDWDDXValueObjectStorer reads the same structs back.
 */
public class LDWDDXValueObjectFactory {

    /**
     * One shared instance; its only other field is the converter, so concurrent callers share that
     * converter.
     */
    private static LDWDDXValueObjectFactory instance = new LDWDDXValueObjectFactory();

    private ContentConverter converter = new ContentConverter();

    public static LDWDDXValueObjectFactory getInstance() {
        return instance;
    }

    /**
     * @return array of the learning designs the user may read: id, sid, title, description and
     *         validDesign of each
     */
    public Object newLearningDesignListValueObject(boolean validOnly, UserData user, Long homeOrgId)
            throws Exception {
        PersistenceSession sess = new PersistenceSession();
        try {
            Vector output = new Vector();
            // Which designs qualify is decided by the DAO query from validOnly, the user's sid and
            // the home organisation; this loop only converts each result to a summary struct.
            Iterator iter = new LearningDesignDefnDAO(sess).findAllLD(validOnly, user.getSid(), homeOrgId).iterator();
            while (iter.hasNext()) {
                LearningDesignDefnVO design = (LearningDesignDefnVO) iter.next();
                // item fills id, title and description, sending "" for a null title or
                // description, because a Hashtable takes no null value.
                Hashtable summary = item(design.getId(), design.getTitle(), design.getDescription());
                summary.put("sid", design.getSid());
                summary.put("validDesign", new Boolean(design.isValidDesign()));
                output.add(summary);
            }
            return output;
        } finally {
            sess.close();
        }
    }

    public Object newLearningDesignValueObject(Long ldSid, UserData user) throws Exception {
        PersistenceSession sess = new PersistenceSession();
        try {
            // find may return null; that case falls into the same check as a design the user may
            // not read.
            LearningDesignDefnVO design = new LearningDesignDefnDAO(sess).find(ldSid.longValue());
            // the access rule of the design list: everybody (0), the owner alone (-1), or the
            // user's home organisation
            Long access = (design == null) ? null : design.getReadAccess();
            // Example: readAccess 0 lets any user in; readAccess 12 lets in a user whose home
            // organisation equals 12; readAccess -1 lets in only the user whose sid equals the
            // owner. A missing design or a null readAccess gives the same "not found" message, so
            // the caller cannot tell a forbidden design from an absent one.
            if (access == null || !(access.longValue() == 0 || access.equals(user.getHomeOrg())
                    || (access.longValue() == -1 && user.getSid().equals(design.getOwner())))) {
                throw new Exception("Learning design " + ldSid + " not found");
            }
            return design(design);
        } finally {
            sess.close();
        }
    }

    /**
     * @param librarySid the library, or null for the first one
     * @return the library struct, its packages in the array "packages"
     */
    public Object newLibraryValueObject(Long librarySid, UserData user) throws Exception {
        PersistenceSession sess = new PersistenceSession();
        try {
            LibraryDefnDAO dao = new LibraryDefnDAO(sess);
            List libraries = dao.findAll();
            // With a sid the library is looked up directly; without one the first library of
            // findAll is taken, or null when there are none.
            LibraryDefnVO library = (librarySid != null) ? dao.find(librarySid.longValue())
                    : (libraries.isEmpty() ? null : (LibraryDefnVO) libraries.get(0));
            // Both an unknown sid and an empty library list end in this exception.
            if (library == null) {
                throw new Exception("Library " + librarySid + " not found");
            }
            Hashtable output = item(library.getId(), library.getTitle(), library.getDescription());
            output.put("objectType", library.theObjectType());
            output.put("sid", library.getSid());
            Vector packages = new Vector();
            Iterator iter = library.getLibraryPackages().iterator();
            while (iter.hasNext()) {
                // Each package is sent as a full design struct, the same shape a single learning
                // design gets.
                packages.add(design((LearningDesignDefnVO) iter.next()));
            }
            output.put("packages", packages);
            return output;
        } finally {
            sess.close();
        }
    }

    private Hashtable design(LearningDesignDefnVO design) throws Exception {
        // The content of the whole design is fetched once here; every task below reads from this
        // map and makes no further content request.
        Map contents = new ContentDelegate(design.getContentSids()).getCurrentContentsAsMapBySid();
        Hashtable output = item(design.getId(), design.getTitle(), design.getDescription());
        output.put("objectType", design.theObjectType());
        output.put("sid", design.getSid());
        output.put("readOnly", new Boolean(design.isReadOnly()));
        // readAccess and firstActivityId are left out when unset rather than sent as a
        // placeholder.
        put(output, "readAccess", design.getReadAccess());
        put(output, "firstActivityId", design.getFirstActivityId());
        output.put("activities", activities(design.getActivities(), contents));
        Vector optionals = new Vector();
        // The activity, optional activity and transition sets are iterated directly, so a design
        // reaching this point must have all three set.
        Iterator iter = design.getOptionalActivities().iterator();
        while (iter.hasNext()) {
            OptionalActivityDefnVO optional = (OptionalActivityDefnVO) iter.next();
            Hashtable o = item(optional.getId(), optional.getTitle(), optional.getDescription());
            put(o, "minNumberComplete", optional.getMinNumberComplete());
            put(o, "xcoordStart", optional.getXcoordStart());
            put(o, "ycoordStart", optional.getYcoordStart());
            put(o, "xcoordEnd", optional.getXcoordEnd());
            put(o, "ycoordEnd", optional.getYcoordEnd());
            // Activities inside an optional activity use the same conversion and the same content
            // map as top level ones.
            o.put("activities", activities(optional.getActivities(), contents));
            optionals.add(o);
        }
        output.put("optionalActivities", optionals);
        output.put("transitions", transitions(design.getTransitions()));
        return output;
    }

    private Vector activities(Set activities, Map contents) throws Exception {
        Vector output = new Vector();
        Iterator iter = activities.iterator();
        while (iter.hasNext()) {
            ActivityDefnVO activity = (ActivityDefnVO) iter.next();
            Hashtable a = item(activity.getId(), activity.getTitle(), activity.getDescription());
            put(a, "libraryActivityId", activity.getLibraryActivityId());
            put(a, "firstTaskId", activity.getFirstTaskId());
            put(a, "xcoord", activity.getXcoord());
            put(a, "ycoord", activity.getYcoord());
            a.put("tasks", tasks(activity.getTasks(), contents));
            a.put("transitions", transitions(activity.getTransitions()));
            output.add(a);
        }
        return output;
    }

    /**
     * A task names the groups it uses in "groupsForTask" by their ids.
     */
    private Vector tasks(Set tasks, Map contents) throws Exception {
        Vector output = new Vector();
        Iterator iter = tasks.iterator();
        while (iter.hasNext()) {
            AbstractTaskVO task = (AbstractTaskVO) iter.next();
            Hashtable t = item(task.getId(), task.getTitle(), task.getDescription());
            // The numeric task type is what populateFromWDDXHashtable compares with
            // TASKTYPE.TASK_TYPE_MULTI and TASKTYPE.TASK_TYPE_GROUP to choose which task class to
            // build.
            t.put("taskType", new Integer(task.theTaskType()));
            t.put("completion", HashtableUtils.getValue(task.getCompletion()));
            // groupsForTask is always sent, as an empty array when the task uses no group.
            Vector groups = new Vector();
            if (task.getGroupsForTask() != null) {
                Iterator groupIter = task.getGroupsForTask().iterator();
                while (groupIter.hasNext()) {
                    GroupDefnVO group = (GroupDefnVO) groupIter.next();
                    // A group's id is the id of the grouping task that forms it, so a task using
                    // the group of grouping task 7 sends [7]; null entries in the set are skipped.
                    if (group != null) groups.add(new Integer(group.getId()));
                }
            }
            t.put("groupsForTask", groups);
            if (task instanceof MultiTaskVO) {
                MultiTaskVO multi = (MultiTaskVO) task;
                put(t, "inputContentTask", multi.getInputContentTask());
                put(t, "outputContentTask", multi.getOutputContentTask());
                put(t, "taskOrderOnScreen", multi.getTaskOrderOnScreen());
                // Sub-tasks recurse through this method, to any depth, with the same content map.
                t.put("subTasks", tasks(multi.getSubTasks(), contents));
            } else if (task instanceof SimpleTaskVO) {
                SimpleTaskVO simple = (SimpleTaskVO) task;
                t.put("toolType", HashtableUtils.getValue(simple.getToolType()));
                // The sid itself is not sent; the storer writes the sid of the stored content back
                // as "inputContentSid" or "outputContentSid" before the design reads the struct.
                putContent(t, "inputContent", simple.getInputContentSid(), contents);
                putContent(t, "outputContent", simple.getOutputContentSid(), contents);
            }
            output.add(t);
        }
        return output;
    }

    private static Vector transitions(Set transitions) {
        Vector output = new Vector();
        Iterator iter = transitions.iterator();
        while (iter.hasNext()) {
            TransitionDefnVO transition = (TransitionDefnVO) iter.next();
            Hashtable t = item(transition.getId(), transition.getTitle(), transition.getDescription());
            // The endpoint ids are plain ints, so both keys are always present.
            t.put("fromTaskActivityId", new Integer(transition.getFromTaskActivityId()));
            t.put("toTaskActivityId", new Integer(transition.getToTaskActivityId()));
            output.add(t);
        }
        return output;
    }

    private void putContent(Hashtable output, String key, Long contentSid, Map contents) throws Exception {
        Content content = (Content) contents.get(contentSid);
        // A sid not found in the design's content map leaves the key out entirely.
        if (content != null) {
            output.put(key, converter.createContentHashtable(content));
        }
    }

    private static Hashtable item(int id, String title, String description) {
        Hashtable output = new Hashtable();
        output.put("id", new Integer(id));
        output.put("title", HashtableUtils.getValue(title));
        output.put("description", HashtableUtils.getValue(description));
        return output;
    }

    /**
     * A Hashtable takes no null, so an unset value is left out.
     */
    private static void put(Hashtable output, String key, Object value) {
        if (value != null) {
            output.put(key, value);
        }
    }
}
