package com.renletia.ld.util.sequence;

import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 * A named counter (CMP entity bean); the name is the primary key. SequenceGen hands out its
 * numbers.
 */
public abstract class SequenceBean extends BaseEntityBean
{
    public abstract int getIndex();
    public abstract void setIndex(int index);

    public abstract String getName();
    public abstract void setName(String name);

    /**
     * A new sequence starts at 0, so its first number is the first increment.
     */
    public String ejbCreate(String sequenceName) throws CreateException
    {
        setName(sequenceName);
        setIndex(0);
        return null;
    }

    public void ejbPostCreate(String sequenceName) throws CreateException
    {
    }

    /**
     * Adds incrementBy to the index and returns the new index.
     */
    public int getNextKeyAfterIncrementingBy(int incrementBy)
    {
        setIndex(getIndex() + incrementBy);
        return getIndex();
    }
}
