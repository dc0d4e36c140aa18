package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * The primary key class for the URLContent EJB.
 *
 */
public class URLContentPK
   extends BaseEntityPK
   implements Serializable
{
   
   /**
    * Keep this fixed so serialized keys stay readable after compatible changes to the class.
    */
   static final long serialVersionUID = 5881786085926143128L;

   /**
    * Construct the key with all fields set to default values.
    */
   public URLContentPK()
   {
   }

   /**
    * Construct the key with all fields set to parameter value.
    */
   public URLContentPK(int sid)
   {
      this.sid = sid;
   }

   /**
    * Get the value for the sid field.
    */
   public int getSid()
   {
      return this.sid;
   }
   
   /**
    * Set the value for the sid field.
    */
   public void setSid(int sid)
   {
      this.sid = sid;
   }

   /**
    * Cached hash code; Integer.MIN_VALUE means not yet computed.
    */
   private transient int _hashCode = Integer.MIN_VALUE;

   /**
    * Get this object's hashCode from the hashcodes of all key fields.
    */
   public int hashCode()
   {
      // Integer.MIN_VALUE marks "not computed", so the hash is MIN_VALUE + sid, e.g. sid 5 gives
      // -2147483643. For sid 0 the sentinel remains, so the hash is recomputed on every call with
      // the same result.
      if (_hashCode == Integer.MIN_VALUE)
      {
         _hashCode += this.sid;
      }
      return _hashCode;
   }

   private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
      in.defaultReadObject();
      _hashCode = Integer.MIN_VALUE;
   }

   /**
    * Test for equality of all key fields
    */
   public boolean equals(Object obj)
   {
      // null fails instanceof, so a null argument returns false here.
      if (!(obj instanceof URLContentPK)) {
         return false;
      }
      URLContentPK pk = (URLContentPK)obj;
      boolean eq = true;
      if (obj == null) {
         eq = false;
      } else {
         eq = eq && this.sid == pk.sid;
      }

      return eq;
   }

   /**
    * Construct a human-readable form of the primary key value.
    */
   private transient String value = null;

   /**
    * Built once and then cached, e.g. sid 42 gives "[.42.]".
    */
   public String toString() {
      if (value == null) {
         value = "[.";
         value +=  this.sid + ".";
         value += "]";
      }
      return value;
   }

    // Fields

   public int sid;
}
