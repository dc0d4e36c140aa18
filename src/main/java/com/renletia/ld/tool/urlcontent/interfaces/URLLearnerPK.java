/*
 * Primary key for the URL learner entity that wraps one int sid; equality compares only sid. The
 * hash and the string form are computed on first use and cached in transient fields, and
 * readObject restores the hash sentinel after deserialization.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * This class is a Value Object used by utility methods to handle Primary Key for EJB
 */
public class URLLearnerPK extends BaseEntityPK
   implements Serializable
{
   static final long serialVersionUID = -2139861399745483402L;

   public URLLearnerPK(){}
   public URLLearnerPK(  int sid ){  this.sid=sid; }
   public int getSid(){   return sid; }
   public void setSid( int sid ){   this.sid=sid; }

   private transient int _hashCode = Integer.MIN_VALUE;
   public int sid;

   public int hashCode()
   {
      if (this._hashCode ==  Integer.MIN_VALUE )
      {
          // The cached value is Integer.MIN_VALUE plus sid, so sid 7 gives -2147483641; with sid 0
          // the result equals the sentinel and is simply recomputed on each call.
          this._hashCode = _hashCode + sid;
      }

      return this._hashCode;
   }

   private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
      in.defaultReadObject();
      // A transient int comes back as 0, which would pass for a cached hash, so resetting it to
      // the sentinel forces recomputation.
      _hashCode = Integer.MIN_VALUE;
   }

   public boolean equals( Object obj )
   {
      if ( !(obj instanceof URLLearnerPK) )
      {
         return false;
      }

      URLLearnerPK pk = (URLLearnerPK) obj;
      boolean eq = true;

      if ( obj==null )
      {
         eq = false;
      }
      else
      {
         eq = eq && (this.sid ==pk.sid);
      }

      return eq;
   }

   transient private String value = null;
   
   public String toString()
   {
      if (this.value == null)
      {
         // For sid 7 this builds "[.7.]".
         this.value = "[.";
         this.value = this.value + sid + ".";
         this.value = this.value + "]";
      }
      return this.value;
   }
}
