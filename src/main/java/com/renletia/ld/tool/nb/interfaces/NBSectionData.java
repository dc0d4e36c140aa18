/*
 * Serializable value holder for the five fields of one section, returned by getData on the section
 * interfaces. It is filled by the full constructor, the copy constructor, or the setters one field
 * at a time. equals and hashCode both use all five fields, and null matches only null, so equal
 * holders always hash alike. toString lists the same fields.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;
import java.util.Date;

public class NBSectionData extends BaseEntityData implements Serializable {
    static final long serialVersionUID = -3801738006673541802L;
    protected long sid;
    protected long sessionId;
    protected String title;
    protected Date creationDate;
    protected long contentId;

    /**
     * Leaves the three long fields at 0, and title and creationDate as null.
     */
    public NBSectionData() {
        super();
    }

    public NBSectionData(long sid,
                         long sessionId,
                         String title,
                         Date creationDate,
                         long contentId) {
        this.sid = sid;
        this.sessionId = sessionId;
        this.title = title;
        this.creationDate = creationDate;
        this.contentId = contentId;

    }


    /**
     * Copies references, so both instances share one mutable creationDate. A null argument throws
     * NullPointerException.
     */
    public NBSectionData(NBSectionData otherData) {
        this.sid = otherData.sid;
        this.sessionId = otherData.sessionId;
        this.title = otherData.title;
        this.creationDate = otherData.creationDate;
        this.contentId = otherData.contentId;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /**
     * Produces text such as {sid=1 sessionId=2 title=null creationDate=null contentId=0}.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append(
                new StringBuffer()
                    .append("sid=")
                    .append(sid)
                    .append(" ")
                    .append("sessionId=")
                    .append(sessionId)
                    .append(" ")
                    .append("title=")
                    .append(title)
                    .append(" ")
                    .append("creationDate=")
                    .append(creationDate)
                    .append(" ")
                    .append("contentId=")
                    .append(contentId)
                    .toString());


        str.append('}');

        return str.toString();
    }

    /**
     * Accepts any NBSectionData, including subclasses. The longs are compared with ==, and title
     * and creationDate match only if both are null or their own equals returns true. Any other
     * argument, including null, gives false.
     */
    public boolean equals(final Object pOther) {
        if (pOther instanceof NBSectionData) {
            final NBSectionData lTest = (NBSectionData)pOther;

            boolean lEquals = true;

            lEquals = lEquals && (this.sid == lTest.sid);
            lEquals = lEquals && (this.sessionId == lTest.sessionId);
            if (this.title == null) {
                lEquals = lEquals && (lTest.title == null);
            } else {
                lEquals = lEquals && (this.title.equals(lTest.title));
            }

            if (this.creationDate == null) {
                lEquals = lEquals && (lTest.creationDate == null);
            } else {
                lEquals = lEquals && (this.creationDate.equals(lTest.creationDate));
            }

            lEquals = lEquals && (this.contentId == lTest.contentId);

            return lEquals;

        }
        else return false;
    }


    /**
     * Uses seed 17 and multiplier 37; null fields add 0, and overflow wraps around. Example with
     * sid 1, sessionId 2 and the rest null or 0: 17*37+1=630, then 630*37+2=23312, then 862544,
     * 31914128 and finally 1180822736.
     */
    public int hashCode(){
        int result = 17;

        
            // Each long is folded into an int by XORing its upper 32 bits into its lower 32 bits.
            result = 37*result + ((int) (this.sid ^ (this.sid >>>32)));
        
            result = 37*result + ((int) (this.sessionId ^ (this.sessionId >>>32)));
        
            result = 37*result + ((this.title != null) ? this.title.hashCode() : 0);
        
            result = 37*result + ((this.creationDate != null) ? this.creationDate.hashCode() : 0);
        
            result = 37*result + ((int) (this.contentId ^ (this.contentId >>>32)));
        
        return result;

    }

}
