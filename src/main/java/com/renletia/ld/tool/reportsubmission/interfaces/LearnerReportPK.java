/*
 * Identifies a learner report by its int sid. Equality rests only on sid, and the hash code and
 * text form are computed on first use and then cached in transient fields.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

public class LearnerReportPK extends BaseEntityPK
        implements Serializable
{
    static final long serialVersionUID = 1338635222115316607L;

    /**
     * MIN_VALUE (or 0, the default after deserialization) marks "not yet computed". The field is transient, so the hash is recomputed after
     * deserialization.
     */
    transient private int _hashCode = Integer.MIN_VALUE;

    transient private String value = null;

    public int sid;

    public LearnerReportPK()
    {

    }

    public LearnerReportPK(int pSid)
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
        if (_hashCode == Integer.MIN_VALUE || _hashCode == 0)
        {
            // Offsets from MIN_VALUE so the cached value differs from the sentinel whenever sid >
            // 0: sid = 5 gives -2147483643. For sid = 0 the result equals the sentinel, so it is
            // recomputed on each call, always to the same value.
            _hashCode = Integer.MIN_VALUE + sid;
        }

        return _hashCode;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof LearnerReportPK))
        {
            return false;
        }

        LearnerReportPK pk = (LearnerReportPK) obj;
        boolean eq = true;

        if (obj == null)
        {
            eq = false;
        }
        else
        {
            eq = eq && sid == pk.sid;
        }

        return eq;
    }

    public String toString()
    {
        if (value == null)
        {
            // Builds the text once and caches it. For example, sid 42 gives [.42.].
            value = "[.";
            value += sid + ".";
            value += "]";
        }

        return value;
    }
}
