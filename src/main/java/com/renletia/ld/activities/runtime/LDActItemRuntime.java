/*
 * Holds one activity item, either an activity or an optional activity, together with a persistence
 * session. LearningDesignRuntime builds one around the optional activity that contains the current
 * activity, then calls findNextLdActItem on it.
 */
package com.renletia.ld.activities.runtime;

import com.renletia.ld.activities.LDActItem;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.util.persistence.PersistenceSession;

public class LDActItemRuntime {

    protected PersistenceSession sess;
    private LDActItem act; // either an activity or an optional activity

    /**
     * Both values are stored as given, with no null check.
     */
    public LDActItemRuntime(PersistenceSession sess, LDActItem act) {
        this.sess = sess;
        setAct(act);
    }

    /**
     * LearningDesignRuntime passes the activity that its DAO lookup found inside this instance's
     * optional activity.
     */
    public LDActItem findNextLdActItem(LDActItem currAct) {
        if (OptionalActivityDefnVO.class.isInstance(getAct())) {
        }
        return null;
    }

    private LDActItem getAct() {
        return act;
    }

    private void setAct(LDActItem act) {
        this.act = act;
    }

}
