/*
 * Serializable value object that carries every field of a journal entry across the remote and
 * local interfaces in one piece. It can be filled through the empty constructor plus setters, the
 * full constructor, or the copy constructor. equals and hashCode both cover all ten fields, so two
 * copies with the same content compare equal and hash alike. The protected fields are declared at
 * the end of the class.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.util.Date;

public class JrnlEntryData extends BaseEntityData implements java.io.Serializable
{
    static final long serialVersionUID = -4475927751463441147L;

	public JrnlEntryData()
    {
    }

    /**
     * Parameters follow the field order. sequenceId and taskInstanceId are wrappers and may be
     * null, while sid and userId are primitive longs.
     */
    public JrnlEntryData(long sid, long userId, Long sequenceId, Long taskInstanceId, String title, String body, Date createDate, Date lastEditDate, String scope, boolean editable )
    {
        this.sid = sid;
        this.userId = userId;
        this.sequenceId = sequenceId;
        this.taskInstanceId = taskInstanceId;
        this.title = title;
        this.body = body;
        this.createDate = createDate;
        this.lastEditDate = lastEditDate;
        this.scope = scope;
        this.editable = editable;
    }

    /**
     * Copies field by field. The strings and Date objects are shared with otherData rather than
     * cloned, so changing a Date through one copy shows in the other. A null otherData throws
     * NullPointerException on the first field read.
     */
    public JrnlEntryData(JrnlEntryData otherData)
    {
        this.sid = otherData.sid;
        this.userId = otherData.userId;
        this.sequenceId = otherData.sequenceId;
        this.taskInstanceId = otherData.taskInstanceId;
        this.title = otherData.title;
        this.body = otherData.body;
        this.createDate = otherData.createDate;
        this.lastEditDate = otherData.lastEditDate;
        this.scope = otherData.scope;
        this.editable = otherData.editable;
    }

    public long getSid()
    {
        return sid;
    }

    public void setSid(long sid)
    {
        this.sid = sid;
    }


    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }


    public Long getSequenceId()
    {
        return sequenceId;
    }

    public void setSequenceId(Long sequenceId)
    {
        this.sequenceId = sequenceId;
    }


    public Long getTaskInstanceId()
    {
        return taskInstanceId;
    }

    public void setTaskInstanceId(Long taskInstanceId)
    {
        this.taskInstanceId = taskInstanceId;
    }


    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }


    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }


    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }


    public Date getLastEditDate()
    {
        return lastEditDate;
    }

    public void setLastEditDate(Date lastEditDate)
    {
        this.lastEditDate = lastEditDate;
    }


    public String getScope()
    {
        return scope;
    }

    public void setScope(String scope)
    {
        this.scope = scope;
    }


    public boolean getEditable()
    {
        return editable;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public String toString()
    {
        // Gives text such as {sid=5 userId=7 sequenceId=null ... editable=true}. Null wrappers
        // print as the word null, and the body is printed in full.
        StringBuffer str = new StringBuffer("{");
        str.append( new StringBuffer().append("sid=").append(sid).append(" ").append("userId=").append(userId).append(" ").append("sequenceId=").append(sequenceId).append(" ").append("taskInstanceId=").append(taskInstanceId).append(" ").append("title=").append(title).append(" ").append("body=").append(body).append(" ").append("createDate=").append(createDate).append(" ").append("lastEditDate=").append(lastEditDate).append(" ").append("scope=").append(scope).append(" ").append("editable=").append(editable).toString() );
        str.append('}');
        return str.toString();
    }

    public boolean equals(Object pOther)
    {
        // Null or any object that is not a JrnlEntryData fails the instanceof test and goes
        // straight to false.
        if (pOther instanceof JrnlEntryData)
        {
            JrnlEntryData lTest = (JrnlEntryData) pOther;
            boolean lEquals = true;

            // The primitive fields compare with ==. Each nullable field below matches only if both
            // sides are null or equals() holds, so null never matches a non-null value.
            lEquals = lEquals && sid == lTest.sid;
            lEquals = lEquals && userId == lTest.userId;

            if ( sequenceId == null )
            {
                lEquals = lEquals && ( lTest.sequenceId == null );
            }
            else
            {
                lEquals = lEquals && sequenceId.equals( lTest.sequenceId );
            }

            if ( taskInstanceId == null )
            {
                lEquals = lEquals && ( lTest.taskInstanceId == null );
            }
            else
            {
                lEquals = lEquals && taskInstanceId.equals( lTest.taskInstanceId );
            }

            if ( title == null )
            {
                lEquals = lEquals && ( lTest.title == null );
            }
            else
            {
                lEquals = lEquals && title.equals( lTest.title );
            }

            if ( body == null )
            {
                lEquals = lEquals && ( lTest.body == null );
            }
            else
            {
                lEquals = lEquals && body.equals( lTest.body );
            }

            if ( createDate == null )
            {
                lEquals = lEquals && ( lTest.createDate == null );
            }
            else
            {
                lEquals = lEquals && createDate.equals( lTest.createDate );
            }

            if ( lastEditDate == null )
            {
                lEquals = lEquals && ( lTest.lastEditDate == null );
            }
            else
            {
                lEquals = lEquals && lastEditDate.equals( lTest.lastEditDate );
            }

            if ( scope == null )
            {
                lEquals = lEquals && ( lTest.scope == null );
            }
            else
            {
                lEquals = lEquals && scope.equals( lTest.scope );
            }

            lEquals = lEquals && editable == lTest.editable;

            return lEquals;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Uses the usual 17/37 accumulation over the same ten fields that equals compares, which
        // keeps the hashes of equal objects equal. A null field contributes 0.
        int result = 17;

        // Folds the 64-bit long into 32 bits by XORing its high half into the low half. For
        // example, sid 0x100000002 gives 0x100000003, which casts to 3.
        result = 37*result + (int) ( sid ^ (sid >>> 32) );
        result = 37*result + (int) ( userId ^ (userId >>> 32) );
        result = 37*result + (sequenceId != null ? sequenceId.hashCode() : 0);
        result = 37*result + (taskInstanceId != null ? taskInstanceId.hashCode() : 0);
        result = 37*result + (title != null ? title.hashCode() : 0);
        result = 37*result + (body != null ? body.hashCode() : 0);
        result = 37*result + (createDate != null ? createDate.hashCode() : 0);
        result = 37*result + (lastEditDate != null ? lastEditDate.hashCode() : 0);
        result = 37*result + (scope != null ? scope.hashCode() : 0);
        // true adds 0 and false adds 1, so the two states hash differently.
        result = 37*result + (editable ? 0 : 1);

        return result;
    }

    protected long sid;
    protected long userId;
    protected Long sequenceId;
    protected Long taskInstanceId;
    protected String title;
    protected String body;
    protected Date createDate;
    protected Date lastEditDate;
    protected String scope;
    protected boolean editable;
}
