/*
 * Entity for one report item, holding a task instance id, a heading and a body.
 * ReportBean.createAgreementSummary creates these to record an agreement summary. ejbCreate
 * assigns only the key from nextId, so callers set the other fields after creation.
 */
package com.renletia.ld.tool.groupreport;

import com.renletia.ld.tool.groupreport.interfaces.ReportItemData;
import com.renletia.ld.tool.groupreport.interfaces.ReportItemPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

public abstract class ReportItemBean extends BaseEntityBean {

    public abstract int getSid();

    public abstract void setSid(int i);

    public abstract long getTaskInstanceId();

    public abstract void setTaskInstanceId(long l);

    public abstract String getHeading();

    public abstract void setHeading(java.lang.String s);

    public abstract String getBody();

    public abstract void setBody(java.lang.String s);

    public ReportItemPK ejbCreate() throws CreateException {
        this.setSid(nextId());
        return null;
    }

    public void ejbPostCreate() {
        return;
    }

    public abstract ReportItemData getData();
}
