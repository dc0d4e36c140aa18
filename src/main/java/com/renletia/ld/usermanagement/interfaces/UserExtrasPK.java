/*
 * Primary key for the UserExtras entity, holding one Long uid. Keys compare by uid alone, and the
 * hash and string forms are cached lazily in transient fields, with readObject resetting the hash
 * sentinel after deserialization.
 */
package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class UserExtrasPK extends BaseEntityPK implements Serializable
{
   // Static --------------------------------------------------------
   static final long serialVersionUID = -601537023445389325L;

   // Attributes ----------------------------------------------------
   public Long uid;
   /**
    * Holds Integer.MIN_VALUE until hashCode first computes a value.
    */
   private transient int _hashCode = Integer.MIN_VALUE;
   /**
    * Holds the toString text once it is built; null before that.
    */
   private transient String       value = null;

   // Constructors --------------------------------------------------
   public UserExtrasPK()
   {
   }

   public UserExtrasPK(Long pUId)
   {
      this.uid = pUId;
   }

   // Public --------------------------------------------------------
   public Long getUid() 
   {
      return this.uid;
   }

   public void setUid(Long pId) 
   {
      this.uid = pId;
   }

   public int hashCode() 
   {
      // The first call stores the sentinel plus uid.hashCode(): uid 3 gives Integer.MIN_VALUE + 3
      // = -2147483645. It requires a non-null uid, or NullPointerException is thrown.
      if (this._hashCode == Integer.MIN_VALUE) 
      {
         this._hashCode += this.uid.hashCode();  
      }
      return _hashCode;
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
      in.defaultReadObject();
      // Transient fields read back as 0 instead of their initializer, so this reset is what lets
      // hashCode compute the value again instead of returning 0.
      this._hashCode = Integer.MIN_VALUE;
   }


   public boolean equals(Object obj) 
   {
      if(!(obj instanceof UserExtrasPK)) 
      {
         return false; 
      }

      UserExtrasPK pk = (UserExtrasPK)obj;

      boolean eq = true;

      if(obj == null)
      {
         eq = false;
      }
      else
      {
         // Both uids null counts as equal; exactly one null counts as unequal.
         if( (this.uid == null) && (((UserExtrasPK)obj).getUid() == null) )
         {
            eq = true;
         }
         else if( (this.uid != null) && (((UserExtrasPK)obj).getUid() != null) )
         {
            eq = eq && this.uid.equals(pk.uid);
         }
         else
         {
            eq = false;
         }
      }
      return eq;
   }

   public String toString()
   {

      if (this.value == null)
      {
         this.value = "[";

         // Computed only once; uid 3 yields "[.3.]", and a null uid yields "[.null.]".
         this.value = this.value + "." + this.uid + '.';
         
         this.value = this.value + ']';
      }
      return this.value;
   }
}
