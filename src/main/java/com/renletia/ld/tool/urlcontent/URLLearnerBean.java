package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.tool.urlcontent.interfaces.URLLearnerData;
import com.renletia.ld.tool.urlcontent.interfaces.URLLearnerPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

import org.apache.commons.lang.StringUtils;

/**
 * Entity Bean implementation for a learner of a URLContent task. The sids of the url entries the
 * learner has done are kept in urlEntrySids as a comma separated list, e.g. "12,15".
 */
public abstract class URLLearnerBean extends BaseEntityBean {

    private static final String SEPARATOR = ",";

    public abstract int getSid();
    public abstract void setSid(int sid);

    public abstract long getUserId();
    public abstract void setUserId(long userId);

    public abstract String getUrlEntrySids();
    public abstract void setUrlEntrySids(String urlEntrySids);

    /**
     * Number of distinct entries done; 0 while the list is empty.
     */
    public int getNumEntriesDone() {
        return StringUtils.split(getUrlEntrySids(), SEPARATOR).length;
    }

    /**
     * Records the entry as done; an entry already recorded is not added again.
     */
    public void addDoneId(int doneId) {
        if (!isEntryDone(doneId)) {
            String sids = getUrlEntrySids();
            setUrlEntrySids(StringUtils.isEmpty(sids) ? String.valueOf(doneId) : sids + SEPARATOR + doneId);
        }
    }

    public boolean isEntryDone(int entryId) {
        String[] sids = StringUtils.split(getUrlEntrySids(), SEPARATOR);
        for (int i = 0; i < sids.length; i++) {
            if (sids[i].equals(String.valueOf(entryId))) {
                return true;
            }
        }
        return false;
    }

    // assigns the next id as the primary key; no entry is done yet
    public URLLearnerPK ejbCreate() throws CreateException {
        setSid(nextId());
        setUrlEntrySids("");
        return null;
    }

    public void ejbPostCreate() {
    }

    public abstract URLLearnerData getData();
}
