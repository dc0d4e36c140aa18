/*
 * Primary key of a report review, made of the single int sid. Equality, hash and string form all
 * come from sid, and the last two are cached in transient fields.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

public class ReportReviewPK extends BaseEntityPK
        implements Serializable
{
    static final long serialVersionUID = 5164058729894110345L;

    /**
     * MIN_VALUE marks the hash as not yet computed. The first hashCode call adds sid, so sid 5
     * gives -2147483643. With sid 0 the sum stays MIN_VALUE and is recomputed on each call, with
     * the same result.
     */
    transient private int _hashCode = Integer.MIN_VALUE;

    transient private String value = null;

    public int sid;

    public ReportReviewPK()
    {

    }

    public ReportReviewPK(int pSid)
    {
        sid = pSid;
    }

    // Pseudo accessors

    public int getSid()
    {
        return sid;
    }

    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public int hashCode()
    {
        if (_hashCode == Integer.MIN_VALUE)
        {
            _hashCode += sid;
        }

        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient fields come back as 0 after deserialization. Resetting to the marker makes
        // hashCode recompute rather than return 0.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj)
    {
        // Also rejects null, and only sid is compared.
        if (!(obj instanceof ReportReviewPK))
        {
            return false;
        }

        ReportReviewPK pk = (ReportReviewPK) obj;

        return sid == pk.sid;
    }

    public String toString()
    {
        if (value == null)
        {
            // For example, sid 7 gives "[.7.]".
            value = "[." + sid + ".]";
        }

        return value;
    }
}
