/*
 * Serializable value object that pairs a user id with a disabled flag, with an empty, a full and a
 * copy constructor. equals and hashCode both use uid and disabled, and toString prints them as
 * {uid=... disabled=...}.
 */
package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class UserExtrasData extends BaseEntityData implements Serializable
{
   // Static --------------------------------------------------------
   static final long serialVersionUID = 4579287976063798779L;
   
   // Attributes ----------------------------------------------------
   protected Long uid;
   /**
    * A primitive boolean, so it defaults to false and can never be null.
    */
   protected boolean disabled;
   
   // Constructors --------------------------------------------------
   public UserExtrasData()
   {
   }
   
   public UserExtrasData(
      Long uid,
      boolean disabled
   )
   {
      this.uid = uid;
      this.disabled = disabled;
   }
   
   /**
    * otherData must not be null.
    */
   public UserExtrasData(UserExtrasData otherData)
   {
      this.uid = otherData.uid;
      this.disabled = otherData.disabled;
   }
   
   // Public --------------------------------------------------------
   public Long getUid()
   {
      return this.uid;
   }
   
   public void setUid(
      Long uid
   )
   {
      this.uid = uid;
   }

   public boolean getDisabled()
   {
      return this.disabled;
   }
   
   public void setDisabled(
      boolean disabled
   )
   {
      this.disabled = disabled;
   }

   public String toString()
   {
      StringBuffer str = new StringBuffer("{");
      str.append(
         new StringBuffer().append("uid=").append(this.uid).append(" ")
         .append("disabled=").append(this.disabled).toString()
      );
      str.append('}');
      return str.toString();
   }   

   public boolean equals(
      Object pOther
   )
   {
      // Subclass instances also pass this check; null and other types return false.
      if(pOther instanceof UserExtrasData)
      {
         UserExtrasData lTest = ( UserExtrasData ) pOther;
         boolean lEquals = true;
         
         if( this.uid == null )
         {
            lEquals = lEquals && ( lTest.uid == null );
         }
         else
         {
            lEquals = lEquals && ( this.uid.equals( lTest.uid ) );
         }
         // The primitive flag is compared with ==, so it needs no null case.
         lEquals = lEquals && ( this.disabled == lTest.disabled );
         return lEquals;
      }
      return false;
   }

   public int hashCode()
   {
      int result = 17;
      result = 37*result + ( ( this.uid != null) ? this.uid.hashCode() : 0 );
      // true adds 0 and false adds 1: uid null with disabled false gives 37*(37*17+0)+1 = 23274,
      // and with disabled true gives 23273.
      result = 37*result + ( ( this.disabled) ? 0 : 1 );
      return result;
   }
}
