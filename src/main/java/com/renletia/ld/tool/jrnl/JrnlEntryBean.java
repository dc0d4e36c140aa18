package com.renletia.ld.tool.jrnl;

import com.renletia.ld.tool.jrnl.interfaces.JrnlEntryData;
import com.renletia.ld.tool.jrnl.interfaces.JrnlEntryPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * A learner's journal entry, optionally tied to a journal task instance and a sequence.
 */
public abstract class JrnlEntryBean extends BaseEntityBean
{
    /**
     * Seen only by its owner.
     */
    public static final String SCOPE_PRIVATE = "private";

    /**
     * Seen by its owner and by the teacher.
     */
    public static final String SCOPE_TEACHER = "teacher";

    public abstract long getSid();
    public abstract void setSid(long sid);

    public abstract long getUserId();
    public abstract void setUserId(long userId);

    public abstract Long getSequenceId();
    public abstract void setSequenceId(Long sequenceId);

    public abstract Long getTaskInstanceId();
    public abstract void setTaskInstanceId(Long taskInstanceId);

    public abstract String getTitle();
    public abstract void setTitle(String title);

    public abstract String getBody();
    public abstract void setBody(String body);

    public abstract String getScope();
    public abstract void setScope(String scope);

    public abstract Date getCreateDate();
    public abstract void setCreateDate(Date createDate);

    public abstract Date getLastEditDate();
    public abstract void setLastEditDate(Date lastEditDate);

    public abstract boolean getEditable();
    public abstract void setEditable(boolean editable);

    /**
     * The private scope is the owner's view and takes in every entry. Any other scope takes in
     * only the entries saved with that scope.
     */
    public boolean inScope(String scope)
    {
        return SCOPE_PRIVATE.equals(scope) || (scope != null && scope.equals(getScope()));
    }

    /**
     * Replaces title, body, scope and the editable flag, and stamps the edit date.
     */
    public void update(String title, String body, String scope, boolean editable)
    {
        setTitle(title);
        setBody(body);
        setScope(scope);
        setEditable(editable);
        setLastEditDate(new Date());
    }

    /**
     * sequenceId and taskInstanceId may be null and are stored as given.
     */
    public JrnlEntryPK ejbCreate(long userId, Long sequenceId, Long taskInstanceId, String title,
            String body, String scope, boolean editable) throws CreateException
    {
        setSid(nextId());
        setUserId(userId);
        setSequenceId(sequenceId);
        setTaskInstanceId(taskInstanceId);
        setTitle(title);
        setBody(body);
        setScope(scope);
        setEditable(editable);
        setCreateDate(new Date());
        // The container builds the primary key from the CMP fields.
        return null;
    }

    public void ejbPostCreate(long userId, Long sequenceId, Long taskInstanceId, String title,
            String body, String scope, boolean editable)
    {
    }

    /**
     * Get data component
     */
    public abstract JrnlEntryData getData();
}
