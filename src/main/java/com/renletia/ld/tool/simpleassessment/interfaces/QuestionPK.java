/*
 * Primary key for the question entity, a single int sid. Equality and hash code depend only on
 * sid, and the hash and the string form are cached in transient fields.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public class QuestionPK 
	extends com.renletia.ld.util.interfaces.BaseEntityPK 
	implements java.io.Serializable 
{

	static final long serialVersionUID = -7364666983970966840L;
	private transient int _hashCode = java.lang.Integer.MIN_VALUE;
	private transient java.lang.String value = null;

   public int	sid;

	public QuestionPK()
	{}
	
	public QuestionPK(int sid) 
	{
		this.sid=sid;
	}

   /**
    * Get value of sid
    *
    * @return a int value
    */
   public int getSid() 
   {
      return sid;
   }

   /**
    * Set value of sid
    *
    * @param newSid the value to put in the sid attribute
    */
   public void setSid(int newSid) 
   {
      sid = newSid;
   }

	public int hashCode() 
	{
		// MIN_VALUE marks an unset cache, so adding sid once gives MIN_VALUE + sid. For sid 5 that
		// is -2147483643.
		if (_hashCode==java.lang.Integer.MIN_VALUE) 
		{
			_hashCode += sid;
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient fields come back as 0 rather than their initializer, so the marker is restored
		// here. Without this, hashCode would skip the computation and return 0 for every
		// deserialized key.
		_hashCode = Integer.MIN_VALUE;
	}
	
	public boolean equals(java.lang.Object obj) 
	{
		if (!(obj instanceof QuestionPK)) 
		{
			return false;
		}
		com.renletia.ld.tool.simpleassessment.interfaces.QuestionPK pk = (com.renletia.ld.tool.simpleassessment.interfaces.QuestionPK) obj;
		boolean eq=true;
		eq=(obj==null?false:eq && this.sid==pk.sid);

		return eq;
	}

	public java.lang.String toString() 
	{
		if (value==null) 
		{
			value="["+".";
			value+=sid;
			value+=".";
			value+="]";
		}
		return value;
	}

}
