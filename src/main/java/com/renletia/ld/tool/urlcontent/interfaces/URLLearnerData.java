/*
 * Serializable value object that carries a URL learner's sid, user id and urlEntrySids string as
 * plain fields. Equality and hashing use exactly the three fields declared here, so two objects
 * with the same values are interchangeable as map or set keys.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 *
 * This class is a "data class" for the URLLearner
 *
 */
public class URLLearnerData
   extends BaseEntityData
   implements Serializable
{
   static final long serialVersionUID = 694387593099781725L;

   public URLLearnerData()
   {
   }

   public URLLearnerData(
      int sid
      ,long userId
      ,String urlEntrySids
	)
   {
      this.sid = sid;
      this.userId = userId;
      this.urlEntrySids = urlEntrySids;
   }

   /**
    * Copy constructor; the string reference is shared, which is enough because strings cannot
    * change.
    */
   public URLLearnerData(URLLearnerData otherData)
   {
      this.sid = otherData.sid;
      this.userId = otherData.userId;
      this.urlEntrySids = otherData.urlEntrySids;
   }

   protected int sid;

   public int getSid()
   {
      return sid;
   }

   public void setSid( int sid )
   {
      this.sid = sid;
   }

   protected long userId;

   public long getUserId()
   {
      return userId;
   }

   public void setUserId( long userId )
   {
      this.userId = userId;
   }

   protected String urlEntrySids;

   public String getUrlEntrySids()
   {
      return urlEntrySids;
   }

   public void setUrlEntrySids( String urlEntrySids )
   {
      this.urlEntrySids = urlEntrySids;
   }

   public String toString()
   {
      StringBuffer str = new StringBuffer( "{" );

	// Produces, for example, {sid=4 userId=9 urlEntrySids=null} when the string is unset.
	str.append(new StringBuffer().append("sid=").append(sid).append(" ").append("userId=").append(userId).append(" ").append("urlEntrySids=").append(urlEntrySids).toString());

      str.append( '}' );
      return str.toString();
   }

   public boolean equals(  Object pOther )
   {
      // A null argument fails instanceof and yields false; a null urlEntrySids equals only another
      // null.
      if ( pOther instanceof URLLearnerData )
      {
         URLLearnerData lTest = (URLLearnerData) pOther;
         boolean lEquals = true;

 	 lEquals = (this.sid==lTest.sid);

	 lEquals = lEquals && (this.userId==lTest.userId);

         if( this.urlEntrySids==null )
         {
            lEquals = lEquals && (lTest.urlEntrySids==null);
         }
         else
         {
            lEquals = lEquals && this.urlEntrySids.equals( lTest.urlEntrySids );
         }

         return lEquals;
      }
      else
      {
         return false;
      }
   }

   public int hashCode()
   {
      int result = 17;

      result = 37*result + this.sid;

	// Folds the 64-bit id into an int by xoring its halves: userId 4294967301, that is 2^32 + 5,
	// gives 1 ^ 5 = 4.
	result = 37*result + (int) (userId ^ (userId >>> 32));

      result = 37*result + ((this.urlEntrySids != null) ? this.urlEntrySids.hashCode() : 0);

      return result;
   }

}
