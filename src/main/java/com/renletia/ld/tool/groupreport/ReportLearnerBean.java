/*
 * Entity for one learner in a group report, holding identity and name fields, a scribe flag and a
 * vote. ReportBean reads and writes the vote through getAgreed and setAgreed to count agreement.
 * ejbCreate assigns only the key from nextId.
 */
package com.renletia.ld.tool.groupreport;

import com.renletia.ld.tool.groupreport.interfaces.ReportLearnerData;
import com.renletia.ld.tool.groupreport.interfaces.ReportLearnerPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

public abstract class ReportLearnerBean extends BaseEntityBean {

    public abstract int getSid();

    public abstract void setSid(int i);

    public abstract long getTaskInstanceId();

    public abstract void setTaskInstanceId(long l);

    public abstract long getUserId();

    public abstract void setUserId(long l);

    public abstract String getUsername();

    public abstract void setUsername(java.lang.String s);

    public abstract String getFirstName();

    public abstract void setFirstName(java.lang.String s);

    public abstract String getLastName();

    public abstract void setLastName(java.lang.String s);

    // scribe
    public abstract boolean getScribe();

    /**
     * Independent of ReportBean.setScribe, which records the scribe on the report and never
     * changes this flag.
     */
    public abstract void setScribe(boolean b);

    /**
     * Vote codes stored through setAgreed. ReportBean counts only VOTE_AGREED and VOTE_DISAGREED,
     * so any other value is treated as no vote.
     */
    public static int VOTE_NOVOTE = 0;
    public static int VOTE_AGREED = 1;
    public static int VOTE_DISAGREED = 2;

    public abstract int getAgreed();

    public abstract void setAgreed(int i);

    public ReportLearnerPK ejbCreate() throws CreateException {
        this.setSid(nextId());
        return null;
    }

    public void ejbPostCreate() {
        return;
    }

    public abstract ReportLearnerData getData();
}
