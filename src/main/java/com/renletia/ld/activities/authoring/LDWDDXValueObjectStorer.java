package com.renletia.ld.activities.authoring;

import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.LibraryDefnVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.activities.dao.LearningDesignDefnDAO;
import com.renletia.ld.activities.dao.LibraryDefnDAO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.interfaces.ContentRepository;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.util.ClientStatusMessage;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Stores the learning designs and library packages sent by the authoring client, in the structs
 * that LDWDDXValueObjectFactory builds: the content of the tasks through ContentConverter and the
 * content repository, then the design itself. Also deletes designs, packages and libraries.
 */
public class LDWDDXValueObjectStorer {

    private static Logger log = Logger.getLogger(LDWDDXValueObjectStorer.class.getName());

    private static final String LIBRARY_PACKAGE = "LibraryPackage";

    /** keys of the task structs that hold a content struct */
    private static final String[] CONTENT_KEYS = { "inputContent", "outputContent" };

    private ContentConverter converter = new ContentConverter();

    public static boolean isLibrary(String objectType) {
        return LIBRARY_PACKAGE.equals(objectType);
    }

    public static boolean isLearningDesign(String objectType) {
        return LearningDesignDefnVO.LD_OBJECT_TYPE.equals(objectType);
    }

    public static String getExpectedLibraryLearningDesign() {
        return "Expected objectType " + LIBRARY_PACKAGE + " or " + LearningDesignDefnVO.LD_OBJECT_TYPE + ",";
    }

    /**
     * Stores a library package. A new package is added to the first library, made if there is none.
     * @return the ClientStatusMessage for the client, with the package sid
     */
    public Object processLibraryActivity(Hashtable ld, Long userId) throws Exception {
        return store(ld, userId, true);
    }

    /**
     * Stores and validates a learning design.
     * @return the ClientStatusMessage for the client, with the design sid
     */
    public Object processLearningDesign(Hashtable ld, Long userId) throws Exception {
        return store(ld, userId, false);
    }

    /**
     * A struct without a known "sid" makes a new design owned by the user; otherwise the design is
     * rebuilt from the struct, unless it is read only or belongs to another user.
     */
    private Object store(Hashtable ld, Long userId, boolean libraryPackage) throws Exception {
        PersistenceSession sess = new PersistenceSession();
        try {
            LearningDesignDefnDAO dao = new LearningDesignDefnDAO(sess);
            Long sid = WDDXProcessor.convertToLong("sid", ld.get("sid"));
            LearningDesignDefnVO design = (sid != null) ? dao.find(sid.longValue()) : null;
            boolean isNew = (design == null);
            if (isNew) {
                design = new LearningDesignDefnVO((String) ld.get("objectType"));
                design.setOwner(userId);
            } else if (design.isReadOnly() || !userId.equals(design.getOwner())) {
                return new ClientStatusMessage("Error", "Design " + sid
                        + " is in use or belongs to another user and cannot be changed.", sid.toString());
            }
            log.debug("Storing design " + sid + " for user " + userId);
            ContentDelegate contents = new ContentDelegate(design.getContentSids());
            Set contentSids = new HashSet();
            storeContents(ld, contents, userId, contentSids);
            Set removed = new HashSet();
            if (design.getContentSids() != null) {
                removed.addAll(design.getContentSids());
                removed.removeAll(contentSids);
            }
            design.populateFromWDDXHashtable(ld);
            design.setContentSids(contentSids);
            dao.update(design);
            sess.flush();
            // only once the design is stored, so that a packet it refuses leaves its content
            deleteContents(removed);
            // The dummy task of an optional activity takes its sid, so it is made once that is known.
            Iterator iter = design.getOptionalActivities().iterator();
            while (iter.hasNext()) {
                OptionalActivityDefnVO optional = (OptionalActivityDefnVO) iter.next();
                boolean newDummy = optional.getDummyTask() == null;
                optional.updateDummyTask();
                if (newDummy) {
                    // Its id is assigned, so the cascade cannot tell a new dummy from a stored one.
                    sess.persistece().save(optional.getDummyTask());
                }
            }
            if (libraryPackage && isNew) {
                firstLibrary(sess).getLibraryPackages().add(design);
            }
            sess.flush(); // the validator reads the design, dummy tasks included, through another session
            String problems = libraryPackage ? null : design.validate();
            sess.flush();
            return new ClientStatusMessage("Saved", (problems != null) ? problems : "Saved",
                    design.getSid().toString());
        } finally {
            sess.close();
        }
    }

    private LibraryDefnVO firstLibrary(PersistenceSession sess) {
        LibraryDefnDAO dao = new LibraryDefnDAO(sess);
        List libraries = dao.findAll();
        if (!libraries.isEmpty()) {
            return (LibraryDefnVO) libraries.get(0);
        }
        LibraryDefnVO library = new LibraryDefnVO();
        library.setTitle(LibraryDefnVO.LD_OBJECT_TYPE);
        library.setLibraryPackages(new HashSet());
        dao.insert(library);
        return library;
    }

    /**
     * Stores each content struct under CONTENT_KEYS in the tree of structs and arrays, and puts
     * its sid beside it (as "inputContentSid" or "outputContentSid") for the design to read.
     */
    private void storeContents(Object node, ContentDelegate contents, Long userId, Set contentSids)
            throws Exception {
        if (node instanceof Hashtable) {
            Hashtable h = (Hashtable) node;
            for (int i = 0; i < CONTENT_KEYS.length; i++) {
                if (h.get(CONTENT_KEYS[i]) instanceof Hashtable) {
                    h.put(CONTENT_KEYS[i] + "Sid",
                            storeContent((Hashtable) h.get(CONTENT_KEYS[i]), contents, userId, contentSids));
                }
            }
            node = h.values();
        }
        if (node instanceof Collection) {
            Iterator iter = ((Collection) node).iterator();
            while (iter.hasNext()) {
                storeContents(iter.next(), contents, userId, contentSids);
            }
        }
    }

    /**
     * The content is found by its client "id", which is kept as its creation tool key.
     */
    private Long storeContent(Hashtable clientObj, ContentDelegate contents, Long userId, Set contentSids)
            throws Exception {
        Integer id = WDDXProcessor.convertToInteger("content id", clientObj.get("id"));
        Map current = contents.getCurrentContentsAsMapByCreationToolKey();
        Content content = (Content) current.get(id.toString());
        boolean isNew = (content == null);
        if (isNew) {
            content = converter.createNewContentObject((String) clientObj.get("contentType"));
            content.setCreatorUserId(userId.longValue());
        }
        converter.convertToDBData(clientObj, content, id);
        if (isNew) {
            contents.insertContent(content);
            current.put(id.toString(), content);
        } else {
            contents.updateContent(content);
        }
        contentSids.add(content.getSid());
        return content.getSid();
    }

    private void deleteContents(Collection contentSids) throws Exception {
        if (contentSids == null || contentSids.isEmpty()) {
            return;
        }
        ContentRepository repository = ContentServiceDelegate.getService();
        Iterator iter = contentSids.iterator();
        while (iter.hasNext()) {
            repository.deleteContent(((Long) iter.next()).longValue());
        }
        repository.remove();
    }

    /**
     * Deletes the design and its content, unless it is read only or, for a given userId, belongs
     * to another user.
     */
    private void delete(PersistenceSession sess, LearningDesignDefnVO design, Object sid, Long userId)
            throws Exception {
        if (design == null) {
            throw new Exception("Design " + sid + " not found");
        }
        if (design.isReadOnly() || (userId != null && !userId.equals(design.getOwner()))) {
            throw new Exception("Design " + sid + " is in use or belongs to another user and cannot be deleted");
        }
        // The design row is deleted and flushed first, so a design that cannot be deleted keeps
        // its content.
        Collection contentSids = new ArrayList(design.getContentSids());
        sess.persistece().delete(design);
        sess.flush();
        deleteContents(contentSids);
    }

    /**
     * @param sess the session to work in, or null for a new one
     */
    public void deleteLibraryPackage(PersistenceSession sess, Long packageSid, Long userId) throws Exception {
        PersistenceSession session = (sess != null) ? sess : new PersistenceSession();
        try {
            LearningDesignDefnVO libraryPackage = new LearningDesignDefnDAO(session).find(packageSid.longValue());
            Iterator iter = new LibraryDefnDAO(session).findAll().iterator();
            while (iter.hasNext()) {
                ((LibraryDefnVO) iter.next()).getLibraryPackages().remove(libraryPackage);
            }
            delete(session, libraryPackage, packageSid, userId);
        } finally {
            if (sess == null) {
                session.close();
            }
        }
    }

    /**
     * Deletes the library with all its packages.
     */
    public void deleteLibrary(Long librarySid) throws Exception {
        PersistenceSession sess = new PersistenceSession();
        try {
            LibraryDefnVO library = new LibraryDefnDAO(sess).find(librarySid.longValue());
            if (library == null) {
                throw new Exception("Library " + librarySid + " not found");
            }
            Iterator iter = new ArrayList(library.getLibraryPackages()).iterator();
            while (iter.hasNext()) {
                LearningDesignDefnVO libraryPackage = (LearningDesignDefnVO) iter.next();
                delete(sess, libraryPackage, libraryPackage.getSid(), null);
            }
            sess.persistece().delete(library);
            sess.flush();
        } finally {
            sess.close();
        }
    }

    public void deleteLearningDesign(int ldSid, Long userId) throws Exception {
        PersistenceSession sess = new PersistenceSession();
        try {
            delete(sess, new LearningDesignDefnDAO(sess).find(ldSid), new Integer(ldSid), userId);
        } finally {
            sess.close();
        }
    }
}
