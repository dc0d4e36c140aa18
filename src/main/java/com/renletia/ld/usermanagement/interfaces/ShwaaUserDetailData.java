/*
 * Carries nine contact fields of one user, keyed by uid, all of them nullable. It can be filled
 * bean-style after the no-argument constructor, all at once through the field-by-field
 * constructor, or from another instance through the copy constructor. Equality and hashing cover
 * every field, uid included, so two objects for the same user that differ only in phone are
 * unequal. Because the setters change those fields, an instance used as a key in a hash set or map
 * must not be changed while it is stored there.
 */
package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * Value object carrying a ShwaaUserDetail entity's fields. Both constructors, toString, equals
 * and hashCode list the same fields, so a new field must be added to all of them.
 */
public class ShwaaUserDetailData extends BaseEntityData implements Serializable
{
   // Attributes ----------------------------------------------------
   protected Long uid;
   /**
    * The fields are protected, so subclasses can read and write them directly, without going
    * through the setters.
    */
   protected String email;
   protected String mobile;
   protected String fax;
   protected String phone;
   protected String address;
   protected String organisation;
   protected String department;
   protected String jobTitle;

   // Constructors --------------------------------------------------
   public ShwaaUserDetailData()
   {
   }

   /**
    * After uid every argument is a String in a fixed position, so swapping two of them, for
    * example fax and phone, compiles without complaint and silently stores each value in the wrong
    * field.
    */
   public ShwaaUserDetailData(
      Long uid,
      String email,
      String mobile,
      String fax,
      String phone,
      String address,
      String organisation,
      String department,
      String jobTitle
   )
   {
      this.uid = uid;
      this.email = email;
      this.mobile = mobile;
      this.fax = fax;
      this.phone = phone;
      this.address = address;
      this.organisation = organisation;
      this.department = department;
      this.jobTitle = jobTitle;
   }

   /**
    * Copies field by field. The values are immutable Long and String objects, so the copy shares
    * them, yet changing a field on one object never affects the other. A null otherData throws
    * NullPointerException on the first read.
    */
   public ShwaaUserDetailData(ShwaaUserDetailData otherData)
   {
      this.uid = otherData.uid;
      this.email = otherData.email;
      this.mobile = otherData.mobile;
      this.fax = otherData.fax;
      this.phone = otherData.phone;
      this.address = otherData.address;
      this.organisation = otherData.organisation;
      this.department = otherData.department;
      this.jobTitle = otherData.jobTitle;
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

   public String getEmail()
   {
      return this.email;
   }

   public void setEmail(
      String email
   )
   {
      this.email = email;
   }

   public String getMobile()
   {
      return this.mobile;
   }

   public void setMobile(
      String mobile
   )
   {
      this.mobile = mobile;
   }

   public String getFax()
   {
      return this.fax;
   }

   public void setFax(
      String fax
   )
   {
      this.fax = fax;
   }

   public String getPhone()
   {
      return this.phone;
   }

   public void setPhone(
      String phone
   )
   {
      this.phone = phone;
   }

   public String getAddress()
   {
      return this.address;
   }

   public void setAddress(
      String address
   )
   {
      this.address = address;
   }

   public String getOrganisation()
   {
      return this.organisation;
   }

   public void setOrganisation(
      String organisation
   )
   {
      this.organisation = organisation;
   }

   public String getDepartment()
   {
      return this.department;
   }

   public void setDepartment(
      String department
   )
   {
      this.department = department;
   }

   public String getJobTitle()
   {
      return this.jobTitle;
   }

   public void setJobTitle(
      String jobTitle
   )
   {
      this.jobTitle = jobTitle;
   }

   public String toString()
   {
      // Produces text such as {uid=5 email=null mobile=null ... jobTitle=null}, where null fields
      // print as the word null. Fields are separated by single spaces, with none after jobTitle
      // before the closing brace.
      StringBuffer str = new StringBuffer("{");
      str.append(
         new StringBuffer().append("uid=").append(this.uid).append(" ")
         .append("email=").append(this.email).append(" ")
         .append("mobile=").append(this.mobile).append(" ")
         .append("fax=").append(this.fax).append(" ")
         .append("phone=").append(this.phone).append(" ")
         .append("address=").append(this.address).append(" ")
         .append("organisation=").append(this.organisation).append(" ")
         .append("department=").append(this.department).append(" ")
         .append("jobTitle=").append(this.jobTitle).toString()
      );
      str.append('}');
      return str.toString();
   }

   public boolean equals(
      Object pOther
   )
   {
      // The instanceof test also accepts subclasses and is false for null, so equals(null) returns
      // false without further checks.
      if(pOther instanceof ShwaaUserDetailData)
      {
         ShwaaUserDetailData lTest = ( ShwaaUserDetailData ) pOther;
         // Starts true and is combined with each field's result in turn. Every field is still
         // checked after a mismatch, but the result then stays false.
         boolean lEquals = true;

         // Null equals only null; otherwise Long.equals or String.equals decides, so string fields
         // compare case-sensitively.
         if( this.uid == null )
         {
            lEquals = lEquals && ( lTest.uid == null );
         }
         else
         {
            lEquals = lEquals && ( this.uid.equals( lTest.uid ) );
         }
         if( this.email == null )
         {
            lEquals = lEquals && ( lTest.email == null );
         }
         else
         {
            lEquals = lEquals && ( this.email.equals( lTest.email ) );
         }
         if( this.mobile == null )
         {
            lEquals = lEquals && ( lTest.mobile == null );
         }
         else
         {
            lEquals = lEquals && ( this.mobile.equals( lTest.mobile ) );
         }
         if( this.fax == null )
         {
            lEquals = lEquals && ( lTest.fax == null );
         }
         else
         {
            lEquals = lEquals && ( this.fax.equals( lTest.fax ) );
         }
         if( this.phone == null )
         {
            lEquals = lEquals && ( lTest.phone == null );
         }
         else
         {
            lEquals = lEquals && ( this.phone.equals( lTest.phone ) );
         }
         if( this.address == null )
         {
            lEquals = lEquals && ( lTest.address == null );
         }
         else
         {
            lEquals = lEquals && ( this.address.equals( lTest.address ) );
         }
         if( this.organisation == null )
         {
            lEquals = lEquals && ( lTest.organisation == null );
         }
         else
         {
            lEquals = lEquals && ( this.organisation.equals( lTest.organisation ) );
         }
         if( this.department == null )
         {
            lEquals = lEquals && ( lTest.department == null );
         }
         else
         {
            lEquals = lEquals && ( this.department.equals( lTest.department ) );
         }
         if( this.jobTitle == null )
         {
            lEquals = lEquals && ( lTest.jobTitle == null );
         }
         else
         {
            lEquals = lEquals && ( this.jobTitle.equals( lTest.jobTitle ) );
         }
         return lEquals;
      }
      return false;
   }

   public int hashCode()
   {
      // Each field is folded in as 37 times the running result plus that field's hash, with null
      // counting as 0, so objects with equal fields get equal codes. With every field null, the
      // result is 17 multiplied by 37 nine times, and int overflow wraps silently.
      int result = 17;
      // The order of the terms matters: swapping the values of two fields, for example email and
      // phone, usually changes the code, because each earlier term is multiplied by 37 once more
      // than a later one.
      result = 37*result + ( ( this.uid != null) ? this.uid.hashCode() : 0 );
      result = 37*result + ( ( this.email != null) ? this.email.hashCode() : 0 );
      result = 37*result + ( ( this.mobile != null) ? this.mobile.hashCode() : 0 );
      result = 37*result + ( ( this.fax != null) ? this.fax.hashCode() : 0 );
      result = 37*result + ( ( this.phone != null) ? this.phone.hashCode() : 0 );
      result = 37*result + ( ( this.address != null) ? this.address.hashCode() : 0 );
      result = 37*result + ( ( this.organisation != null) ? this.organisation.hashCode() : 0 );
      result = 37*result + ( ( this.department != null) ? this.department.hashCode() : 0 );
      result = 37*result + ( ( this.jobTitle != null) ? this.jobTitle.hashCode() : 0 );
      return result;
   }
}
