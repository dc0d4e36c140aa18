/*
 * Primary key of the submission entity, wrapping one int sid that equals alone compares; hashCode
 * and toString cache their results in transient fields.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

public class SubmissionInfoPK extends BaseEntityPK implements Serializable
{
   static final long serialVersionUID = -2743277047171532874L;

   /**
    * Integer.MIN_VALUE marks the hash as not yet computed; setSid does not clear it, so a key
    * hashed before setSid keeps its old hash.
    */
   private transient int _hashCode = Integer.MIN_VALUE;
   private transient String value = null;

   public int sid;

   public SubmissionInfoPK()
   {
   }

   public SubmissionInfoPK(int sid)
   {
      this.sid = sid;
   }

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
         // The hash is MIN_VALUE plus sid, so sid 5 gives -2147483643.
         _hashCode += sid;
      }

      return _hashCode;
   }

   private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
      in.defaultReadObject();
      // A transient int reads back as 0, which the check in hashCode would take as a cached hash,
      // so the marker is restored.
      _hashCode = Integer.MIN_VALUE;
   }

   public boolean equals(Object obj)
   {
      if (!(obj instanceof SubmissionInfoPK))
      {
         return false;
      }
      SubmissionInfoPK pk = (SubmissionInfoPK) obj;
      boolean eq = true;

      if (obj == null)
      {
         eq = false;
      } else
      {
         eq = eq && (sid == pk.sid);
      }

      return eq;
   }

   public String toString()
   {
      if (value == null)
      {
         // Built once, so sid 5 gives "[.5.]".
         value = "[.";
         value = value + sid + ".";
         value = value + "]";
      }
      return value;
   }
}
