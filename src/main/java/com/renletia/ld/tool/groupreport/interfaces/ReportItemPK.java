package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * Primary keys must be Serializable.
 * Be sure that equals(pOther) and hashCode() are also implemented as needed.
 */
public class ReportItemPK extends BaseEntityPK implements Serializable  {
   
   static final long serialVersionUID = -47572410126280893L;
 
   private transient int _hashCode = java.lang.Integer.MIN_VALUE;
   private transient String value = null;

   public int sid;

   public ReportItemPK() {
   }

   public ReportItemPK(int pSid) { 
      sid = pSid;
   }


   public int getSid() {
      return sid;
   }

   public void setSid(int pSid) {
      this.sid = pSid;
   }

   private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
      in.defaultReadObject();
      _hashCode = java.lang.Integer.MIN_VALUE;
   }

   /**
    * Cached as MIN_VALUE + sid; for example, sid 5 gives -2147483643. For sid 0 the value stays at
    * the sentinel, so it is recomputed on each call with the same result. Do not change sid after
    * hashing.
    */
   public int hashCode() {
      if( java.lang.Integer.MIN_VALUE == _hashCode ){
         _hashCode += sid;
      }
      return _hashCode;
   }
 
   //To comply with our equals-hashCode contract, if this method returns true,
   // the hashCode() values of the equal objects must be the same.
   public boolean equals(final Object obj) { 
      if( !(obj instanceof ReportItemPK) ){
         return false;
      }
      final ReportItemPK pk = (ReportItemPK)obj;
      boolean eq = true;
      if( obj == null ){
         eq = false;
      }
      else {
         eq = eq && sid == pk.sid;
      }
      return eq; 
   }

   /**
    * Built once and then cached; for example, sid 42 gives "[.42.]".
    */
   public java.lang.String toString() {
      if( null == value ){
         value = new String();
         value = value + "[";
         value = value + "." + sid + ".";
         value = value + "]";
      }
      return value;
   }
}
