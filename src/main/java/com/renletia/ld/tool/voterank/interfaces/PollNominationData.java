package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * Data class for the PollNomination entity bean, keyed by <code>sid</code>.
 *
 */
public class PollNominationData extends BaseEntityData implements Serializable {

    /**
     * Fixed serialVersionUID. Changing it, or changing fields incompatibly, stops instances
     * written by the other side of a remote call from deserializing.
     */
    static final long serialVersionUID = 3348185358423963078L;
    
    protected int sid;
    
    protected String text;

    /** Default constructor */
    public PollNominationData() {
    }

    /**
     * Constructor with only fields, no relationships.
     */
    public PollNominationData(
        int pSid,
        String pText
        ) {
        this.sid = pSid;
        this.text = pText;
    }

    /** Copy constructor */
    public PollNominationData(PollNominationData otherData) {
        // text is an immutable String, so sharing the reference gives an independent copy. A null
        // otherData throws NullPointerException.
        this.sid = otherData.sid;
        this.text = otherData.text;
    }
    
    public int getSid() {
        return this.sid;
    }

    public void setSid(int pSid) {
        this.sid = pSid;
    }
    
    /**
     * @return the text
     */
    public String getText() {
        return text;
    }
    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
    }
    
    /**
     * Return object as a string, listing each field.
     *
     * @return object as a string
     */
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append('{');
        str.append(
            new StringBuffer()
            .append("sid=").append(sid).append(" ")
            .append("text=").append(text)
            .toString());
        str.append('}');
        return (str.toString());
    }

    /**
     * Compare with another PollNominationData.
     *
     * @return equals
     */
    public boolean equals(Object pOther) {
        // instanceof rejects null, so equals(null) is false. text is compared null-safely, and two
        // nulls match.
        if (pOther instanceof PollNominationData) {
            PollNominationData lTest = (PollNominationData) pOther;
            boolean lEquals = true;
            lEquals = lEquals && (this.sid == lTest.sid);
            if (this.text == null) {
                lEquals = lEquals && (lTest.text == null);
            } else {
                lEquals = lEquals && (this.text.equals(lTest.text));
            }
            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Generate a hash code based on all fields.
     *
     * @return hashCode
     */
    public int hashCode() {
        // Uses the same fields as equals, so equal instances hash equal. For example, sid 1 with
        // null text gives (17*37+1)*37 = 23310.
        int result = 17;
        result = 37*result + sid;
        result = 37*result + (null == text ? 0 : text.hashCode());
        return result;
    }

}
