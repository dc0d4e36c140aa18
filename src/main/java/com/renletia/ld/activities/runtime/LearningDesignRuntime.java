/*
 * Finds the activity item that follows a given one in a learning design. It first asks
 * OptionalActivityDefnDAO, on the shared session, whether an optional activity contains the item.
 * If one does, the step is handed to an LDActItemRuntime wrapped around that optional activity.
 * Otherwise getNextAct scans the design's transitions for one that leaves the item and resolves
 * its target id against the design. The result is null when no transition leads anywhere.
 */
package com.renletia.ld.activities.runtime;

import com.renletia.ld.activities.LDActItem;
import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.activities.TransitionDefnVO;
import com.renletia.ld.activities.dao.OptionalActivityDefnDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class LearningDesignRuntime {
    private static Logger logger = Logger.getLogger(LearningDesignRuntime.class.getName());

    protected PersistenceSession sess;
    private LearningDesignDefnVO design;

    /**
     * The design is first read when a lookup reaches getNextAct, which calls getTransitions on it.
     */
    public LearningDesignRuntime(PersistenceSession sess, LearningDesignDefnVO design) {
        this.sess = sess;
        setDesign(design);
    }

    public LDActItem findNextLdActItem(LDActItem act) {
        LDActItem item = null;
        OptionalActivityDefnDAO optActDAO = new OptionalActivityDefnDAO(this.sess);
        // Containment is looked up by the item's sid, while getNextAct matches transitions on
        // getId.
        OptionalActivityDefnVO containingOptAct = optActDAO.findContainsActivity(act.getSid());
        if (containingOptAct != null) {
            logger.debug("Looking for next activity within optional activity");
            // get the next activity within the containing optional activity
            LDActItemRuntime containingOptActRuntime = new LDActItemRuntime(this.sess, containingOptAct);
            // An item inside an optional activity never reaches the transition scan, even if the
            // design has a transition leaving it.
            item = containingOptActRuntime.findNextLdActItem(act);
        } else {
            // we need to get the next activity in the learning design. If there's a transition for this act then that will be the next act
            logger.debug("Looking for next activity using transitions");
            item = getNextAct(act);
        }
        return item;
    }

    /**
     * A null or empty transition collection yields null. The loop ends at the first matching
     * transition whose target resolves. A match whose target is in neither list leaves item null,
     * so the scan goes on to later transitions. For example, with transitions 1→2 and 2→5 and act
     * id 2, the second transition matches and id 5 is resolved.
     */
    private LDActItem getNextAct(LDActItem act) {
        // get the transitions
        Collection transitions = getDesign().getTransitions();
        LDActItem item = null;
        if (transitions != null && transitions.size() > 0) {
            Iterator iter = transitions.iterator();
            while (item == null && iter.hasNext()) {
                TransitionDefnVO transition = (TransitionDefnVO)iter.next();
                int fromId = transition.getFromTaskActivityId();
                if (fromId == act.getId()) {
                    // found a matching transition. There should be only one
                    int toId = transition.getToTaskActivityId();
                    logger.debug("Looking for item id " + toId);
                    // Activities are tried before optional activities, so an id present in both
                    // lists resolves to the activity.
                    item = design.selectActivity(toId);
                    if (item == null)
                        item = design.selectOptionalActivity(toId);
                }
            }
        }
        return item;
    }
    private LearningDesignDefnVO getDesign() {
        return this.design;
    }
    private void setDesign(LearningDesignDefnVO design) {
        this.design = design;
    }
}
