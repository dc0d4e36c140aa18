package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.tool.urlcontent.interfaces.URLEntryInstructionData;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryInstructionPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 * Entity Bean implementation for one instruction of a URLContent url entry. The entry holds its
 * instructions in its instructions relationship; orderIndex gives their order.
 */
public abstract class URLEntryInstructionBean extends BaseEntityBean {

    public abstract int getSid();
    public abstract void setSid(int sid);

    public abstract String getText();
    public abstract void setText(String text);

    public abstract int getOrderIndex();
    public abstract void setOrderIndex(int orderIndex);

    // assigns the next id as the primary key
    public URLEntryInstructionPK ejbCreate() throws CreateException {
        setSid(nextId());
        return null;
    }

    public void ejbPostCreate() {
    }

    public abstract URLEntryInstructionData getData();
}
