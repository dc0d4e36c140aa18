/*
 * Serializable value holder for the eight fields of one notice-board entry, returned by getData on
 * the entry interfaces. An instance is built empty, from all fields at once, or as a copy of
 * another instance, and is then read and changed through plain getters and setters. equals and
 * hashCode both use all eight fields, and a null field matches only a null field, so holders with
 * equal values are equal and hash alike. toString lists the same fields.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;
import java.util.Date;

public class NBEntryData extends BaseEntityData implements Serializable {
    /**
     * Fixed serialization id, so that streams written by this class stay readable after changes
     * that are compatible.
     */
    static final long serialVersionUID = -7057720083232607350L;
    protected int sid;
    protected String title;
    protected String content;
    protected String contentURL;
    protected Date postDate;
    /**
     * contentId is a primitive long, so it is 0 when never set, unlike the object fields, which
     * start as null.
     */
    protected long contentId;
    /**
     * defineLater and isHTML are boxed Booleans, so each has three states: true, false, or null
     * when never set. equals and hashCode treat null as a value of its own.
     */
    protected Boolean defineLater;
    protected Boolean isHTML;

    /**
     * Leaves every field at its default: sid and contentId are 0, and all other fields are null.
     */
    public NBEntryData() {
        super();
    }

    /**
     * Stores each value as given without checking it, so a null is kept and later prints as "null"
     * in toString.
     */
    public NBEntryData(int sid,
                       String title,
                       String content,
                       String contentURL,
                       Date postDate,
                       long contentId,
                       Boolean defineLater,
                       Boolean isHTML) {
        this.sid = sid;
        this.title = title;
        this.content = content;
        this.contentURL = contentURL;
        this.postDate = postDate;
        this.contentId = contentId;
        this.defineLater = defineLater;
        this.isHTML = isHTML;

    }


    /**
     * Copies references field by field, so the two instances share the same String, Boolean and
     * Date objects. Because Date is mutable, changing the shared postDate through one holder is
     * seen by the other. A null argument throws NullPointerException.
     */
    public NBEntryData(NBEntryData otherData) {
        this.sid = otherData.sid;
        this.title = otherData.title;
        this.content = otherData.content;
        this.contentURL = otherData.contentURL;
        this.postDate = otherData.postDate;
        this.contentId = otherData.contentId;
        this.defineLater = otherData.defineLater;
        this.isHTML = otherData.isHTML;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentURL() {
        return contentURL;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }

    public Date getPostDate() {
        return postDate;
    }

    public void setPostDate(Date postDate) {
        this.postDate = postDate;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
    public Boolean getDefineLater() {
        return defineLater;
    }

    public void setDefineLater(Boolean defineLater) {
        this.defineLater = defineLater;
    }

    public Boolean getIsHTML() {
        return isHTML;
    }

    public void setIsHTML(Boolean isHTML) {
        this.isHTML = isHTML;
    }

    /**
     * Builds one line such as {sid=3 title=Hi content=null contentURL=null postDate=null
     * contentId=0 defineLater=null isHTML=true}, where a null field appears as the word null.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append(
                new StringBuffer()
                    .append("sid=")
                    .append(sid)
                    .append(" ")
                    .append("title=")
                    .append(title)
                    .append(" ")
                    .append("content=")
                    .append(content)
                    .append(" ")
                    .append("contentURL=")
                    .append(contentURL)
                    .append(" ")
                    .append("postDate=")
                    .append(postDate)
                    .append(" ")
                    .append("contentId=")
                    .append(contentId)
                    .append(" ")
                    .append("defineLater=")
                    .append(defineLater)
                    .append(" ")
                    .append("isHTML=")
                    .append(isHTML)
                    .toString());


        str.append('}');

        return str.toString();
    }

    /**
     * Accepts any NBEntryData, including subclasses. Primitives are compared with ==. Each object
     * field equals the other only if both are null, or if the field's own equals returns true.
     * Once one field differs, the && on lEquals skips the remaining comparisons. A null argument,
     * or one of another type, gives false.
     */
    public boolean equals(final Object pOther) {
        if (pOther instanceof NBEntryData) {
            final NBEntryData lTest = (NBEntryData)pOther;

            boolean lEquals = true;

            lEquals = lEquals && (this.sid == lTest.sid);
            if (this.title == null) {
                lEquals = lEquals && (lTest.title == null);
            } else {
                lEquals = lEquals && (this.title.equals(lTest.title));
            }

            if (this.content == null) {
                lEquals = lEquals && (lTest.content == null);
            } else {
                lEquals = lEquals && (this.content.equals(lTest.content));
            }

            if (this.contentURL == null) {
                lEquals = lEquals && (lTest.contentURL == null);
            } else {
                lEquals = lEquals && (this.contentURL.equals(lTest.contentURL));
            }

            if (this.postDate == null) {
                lEquals = lEquals && (lTest.postDate == null);
            } else {
                lEquals = lEquals && (this.postDate.equals(lTest.postDate));
            }

            lEquals = lEquals && (this.contentId == lTest.contentId);
            if (this.defineLater == null) {
                lEquals = lEquals && (lTest.defineLater == null);
            } else {
                lEquals = lEquals && (this.defineLater.equals(lTest.defineLater));
            }

            if (this.isHTML == null) {
                lEquals = lEquals && (lTest.isHTML == null);
            } else {
                lEquals = lEquals && (this.isHTML.equals(lTest.isHTML));
            }

            return lEquals;

        }
        else return false;
    }


    /**
     * Combines the same fields as equals, in the same order. It starts at 17 and multiplies by 37
     * before adding each field, and a null field adds 0. Overflow simply wraps around.
     */
    public int hashCode(){
        int result = 17;

        
            result = 37*result + this.sid;
        
            result = 37*result + ((this.title != null) ? this.title.hashCode() : 0);
        
            result = 37*result + ((this.content != null) ? this.content.hashCode() : 0);
        
            result = 37*result + ((this.contentURL != null) ? this.contentURL.hashCode() : 0);
        
            result = 37*result + ((this.postDate != null) ? this.postDate.hashCode() : 0);
        
            // Folds the long into an int by XORing its high 32 bits into its low 32 bits. For
            // contentId 4294967297 (2^32+1) this gives (2^32+1) ^ 1 = 2^32, whose low 32 bits are
            // 0.
            result = 37*result + ((int) (this.contentId ^ (this.contentId >>>32)));
        
            result = 37*result + ((this.defineLater != null) ? this.defineLater.hashCode() : 0);
        
            result = 37*result + ((this.isHTML != null) ? this.isHTML.hashCode() : 0);
        
        return result;

    }

}
