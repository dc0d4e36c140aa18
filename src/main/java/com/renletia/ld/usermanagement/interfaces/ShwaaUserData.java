/*
 * Serializable value object that carries one user's six attributes: id, first and last name,
 * login, creation date and password. It can be built empty and filled through setters, built from
 * all six values, or copied from another instance. equals and hashCode both use all six fields,
 * password included, so two copies that differ only in password are unequal and usually hash
 * apart; toString prints the same fields but masks the password.
 */
package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class ShwaaUserData extends BaseEntityData implements Serializable
{
   // Static --------------------------------------------------------
   static final long serialVersionUID = -4858545858382690177L;
   
   // Attributes ----------------------------------------------------
   protected Long uid;
   protected String firstName;
   protected String lastName;
   protected String login;
   protected Long creationDate;
   /**
    * Stored as passed in; toString is the only method here that masks it, while getPassword,
    * equals and hashCode all use the raw value.
    */
   protected String password;
   
   // Constructors --------------------------------------------------
   public ShwaaUserData()
   {
   }
   
   public ShwaaUserData(
      Long uid,
      String firstName,
      String lastName,
      String login,
      Long creationDate,
      String password
   )
   {
      this.uid = uid;
      this.firstName = firstName;
      this.lastName = lastName;
      this.login = login;
      this.creationDate = creationDate;
      this.password = password;
   }
   
   /**
    * Copies field by field, so otherData must not be null or the first read throws
    * NullPointerException. The String and Long values are immutable, so a later setter call on
    * either instance does not affect the other.
    */
   public ShwaaUserData(ShwaaUserData otherData)
   {
      this.uid = otherData.uid;
      this.firstName = otherData.firstName;
      this.lastName = otherData.lastName;
      this.login = otherData.login;
      this.creationDate = otherData.creationDate;
      this.password = otherData.password;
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

   public String getFirstName()
   {
      return this.firstName;
   }
   
   public void setFirstName(
      String firstName
   )
   {
      this.firstName = firstName;
   }

   public String getLastName()
   {
      return this.lastName;
   }
   
   public void setLastName(
      String lastName
   )
   {
      this.lastName = lastName;
   }

   public String getLogin()
   {
      return this.login;
   }
   
   public void setLogin(
      String login
   )
   {
      this.login = login;
   }

   public Long getCreationDate()
   {
      return this.creationDate;
   }
   
   public void setCreationDate(
      Long creationDate
   )
   {
      this.creationDate = creationDate;
   }

   public String getPassword()
   {
      return this.password;
   }
   
   public void setPassword(
      String password
   )
   {
      this.password = password;
   }

   /**
    * Prints every field, password masked, as "{uid=1 firstName=Ann ... password=****}". Null fields
    * print as "null".
    */
   public String toString()
   {
      // The inner buffer joins the space-separated name=value pairs and the outer one wraps them
      // in braces; for example, uid 7 with every other field null gives {uid=7 firstName=null
      // lastName=null login=null creationDate=null password=null}.
      StringBuffer str = new StringBuffer("{");
      str.append(
         new StringBuffer().append("uid=").append(this.uid).append(" ")
         .append("firstName=").append(this.firstName).append(" ")
         .append("lastName=").append(this.lastName).append(" ")
         .append("login=").append(this.login).append(" ")
         .append("creationDate=").append(this.creationDate).append(" ")
         .append("password=").append(this.password == null ? null : "****").toString()
      );
      str.append('}');
      return str.toString();
   }   

   public boolean equals(
      Object pOther
   )
   {
      // Any ShwaaUserData passes this check, subclass instances included; anything else, null
      // among them, gives false.
      if(pOther instanceof ShwaaUserData)
      {
         ShwaaUserData lTest = ( ShwaaUserData ) pOther;
         boolean lEquals = true;
         
         // A field pair matches when both are null or when this field's equals accepts the other;
         // a null on one side and a value on the other makes the result false.
         if( this.uid == null )
         {
            lEquals = lEquals && ( lTest.uid == null );
         }
         else
         {
            lEquals = lEquals && ( this.uid.equals( lTest.uid ) );
         }
         if( this.firstName == null )
         {
            lEquals = lEquals && ( lTest.firstName == null );
         }
         else
         {
            lEquals = lEquals && ( this.firstName.equals( lTest.firstName ) );
         }
         if( this.lastName == null )
         {
            lEquals = lEquals && ( lTest.lastName == null );
         }
         else
         {
            lEquals = lEquals && ( this.lastName.equals( lTest.lastName ) );
         }
         if( this.login == null )
         {
            lEquals = lEquals && ( lTest.login == null );
         }
         else
         {
            lEquals = lEquals && ( this.login.equals( lTest.login ) );
         }
         if( this.creationDate == null )
         {
            lEquals = lEquals && ( lTest.creationDate == null );
         }
         else
         {
            lEquals = lEquals && ( this.creationDate.equals( lTest.creationDate ) );
         }
         if( this.password == null )
         {
            lEquals = lEquals && ( lTest.password == null );
         }
         else
         {
            lEquals = lEquals && ( this.password.equals( lTest.password ) );
         }
         return lEquals;
      }
      return false;
   }

   public int hashCode()
   {
      // Seeds 17 and folds in each field as result*37 plus its hash, with null counting as 0,
      // using the same fields that equals checks, so equal objects get equal hashes; int overflow
      // simply wraps, as Java defines.
      int result = 17;
      result = 37*result + ( ( this.uid != null) ? this.uid.hashCode() : 0 );
      result = 37*result + ( ( this.firstName != null) ? this.firstName.hashCode() : 0 );
      result = 37*result + ( ( this.lastName != null) ? this.lastName.hashCode() : 0 );
      result = 37*result + ( ( this.login != null) ? this.login.hashCode() : 0 );
      result = 37*result + ( ( this.creationDate != null) ? this.creationDate.hashCode() : 0 );
      result = 37*result + ( ( this.password != null) ? this.password.hashCode() : 0 );
      return result;
   }
}
