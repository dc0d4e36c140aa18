/*
 * Primary key for the question info entity, holding a single int sid. Equality and hash code
 * depend only on sid, and both the hash and the string form are cached in transient fields after
 * first use.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public class QuestionInfoPK 
	extends com.renletia.ld.util.interfaces.BaseEntityPK 
	implements java.io.Serializable 
{

	static final long serialVersionUID = 8146890638228599869L;
	private transient int _hashCode = java.lang.Integer.MIN_VALUE;
	private transient java.lang.String value = null;

   public int	sid;

	public QuestionInfoPK()
	{}
	
	public QuestionInfoPK(int sid) 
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
		// After deserialization the transient cache reads as 0, not MIN_VALUE, so 0 also triggers
		// recomputation. For sid 5 the hash becomes MIN_VALUE + 5, which is -2147483643.
		if (_hashCode==java.lang.Integer.MIN_VALUE || _hashCode==0) 
		{
			_hashCode = java.lang.Integer.MIN_VALUE + sid;
		}
		return _hashCode;
	}
	
	public boolean equals(java.lang.Object obj) 
	{
		if (!(obj instanceof QuestionInfoPK)) 
		{
			return false;
		}
		com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoPK pk = (com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoPK) obj;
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
