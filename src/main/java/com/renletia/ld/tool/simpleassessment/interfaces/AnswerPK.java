package com.renletia.ld.tool.simpleassessment.interfaces;

/**
 * 
 * Primary key class for Enterprise Bean: Answer
 */
public class AnswerPK
    extends com.renletia.ld.util.interfaces.BaseEntityPK
    implements java.io.Serializable
{
    static final long serialVersionUID = -2237888248630243889L;

    /**
     *
     * Default Constructor
     */
    public AnswerPK()
    {
    }

    /**
     *
     * Constructor taking the primary key values
     */
    public AnswerPK
    (
        int sid
    )
    {
            this.sid = sid;
    }

    /**
     * A public field: changing it after hashCode or toString has run leaves their cached values as
     * they were.
     */
    public int sid;



    /**
     *
     * Get accessor for persistent attribute: sid
     */
    public int getSid()
    {
        return sid;
    }

    /**
     * 
     * Set accessor for persistent attribute: sid
     */
    public void setSid(int value)
    {
        this.sid = value;
    }

    /**
     * MIN_VALUE means not yet computed. The cached hash is MIN_VALUE + sid, so sid 5 gives
     * -2147483643.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    
    /**
     *
     * Returns the hash code
     */
    public int hashCode()
    {
        if(_hashCode == Integer.MIN_VALUE)
        _hashCode += this.sid;
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }
    
    /**
     *
     * Compares a primary Key to a Key
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof AnswerPK))
        {
            return false;
        }
        
        AnswerPK pk = (AnswerPK) obj;
        boolean eq = true;
        eq = eq && (obj == null) ? false : true;

        eq = eq && (
            this.sid == pk.sid);;
        return eq;
        }
    
            /**
     * The value is cached for repeated calls. 
     */
    private transient java.lang.String value = null;
    
    /**
     * Returns the string representation of this key.
     */
    public String toString()
    {
        // Built once. For sid 5 the result is "[.5.]".
        if (value == null) 
        {
            value = "[";
            
                
            value += ".";
            value += sid;
            
            value += ".";
            value += "]";
        }        
        return value;
    }
}
