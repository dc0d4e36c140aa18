/*
 * Serves synchronous authoring requests, each of which takes a username and returns a WDDX string
 * for the client. Every service method first resolves the user through UserServiceDelegate and, if
 * that fails, returns the packet from getUserIdErrorPacket. It then builds a result object:
 * LDWDDXValueObjectFactory supplies it for reads and LDWDDXValueObjectStorer for stores and
 * deletes, and any exception is replaced by a ClientStatusMessage marked "Error". Finally the
 * result is serialized with WDDXProcessor; if serialization throws, the failure is only logged and
 * the method returns null.
 */
package com.renletia.ld.activities.authoring;

import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.ClientStatusMessage;
import com.renletia.ld.util.WDDXProcessor;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Session bean that acts as interface for client requests.  Service methods are
 * synchronous.
 * 
 */
public class LDAuthoringServiceBean extends BaseSessionBean
{
   private static Logger logger = Logger.getLogger(LDAuthoringServiceBean.class.getName());
   
   public LDAuthoringServiceBean()
   {
   }

   /** return a list of learning designs
    * 
    * @param validOnly - indicate whether only valid learning designs should be
    *           returned
    * @return WDDX packet for the client
    */

   public String learningDesignListWDDX(boolean validOnly, String username)
   {
      // Stays null if serialization fails below, and then null is what the client receives.
      String wddxPacket = null;
      Object result = null;
      logger.debug(new StringBuffer().append("Request for list of learning designs received - username").append(username).toString());
      // The full user record is needed here because the factory also takes the user's home
      // organisation.
      UserData user = getUser(username);
      if (user == null)
      {
         // The username error packet is returned as is, which is null if that packet itself could
         // not be serialized.
         return getUserIdErrorPacket(username);
      }
      
      try
      {
         // Any exception from the factory becomes an error status carrying its message, so the
         // serialization step below still has something to send.
         result = LDWDDXValueObjectFactory.getInstance().newLearningDesignListValueObject(validOnly, user, user.getHomeOrg());
      } catch (Exception e)
      {
    	  result = new ClientStatusMessage("Error", 
    			  new StringBuffer().
    			  append("Unable to list learning designs. Error message ").
    			  append(e.getMessage()).
    			  toString(),
    			  "");
    	  
    	  logger.error("Error getting learning design definitions ", e);
      }

      // toString on the result is only called when debug output is enabled.
      if (logger.isDebugEnabled())
      {
         logger.debug(new StringBuffer().append("learning design list value object is").append(result.toString()).toString());
      }
      
      try
      {
         wddxPacket = WDDXProcessor.serialize(result);
      } catch (Exception e)
      {
         logger.error(new StringBuffer().
        		 append("Unable to create learning design packet to send to client. Trying to send data ").
        		 append(result != null
                  ? result.toString()
                  : "NULL").toString(), e);
      }

      if (logger.isDebugEnabled())
      {
          logger.debug(new StringBuffer().append("Send WDDXPacket ").append(wddxPacket).toString());
      }
      return wddxPacket;
   }

   /** return a single learning design
    * 
    * @param id - sid of the learning design
    * @return WDDX packet for the client
    */
   public String learningDesignRequestWDDX(Long id, String username)
   {
      String wddxPacket = null;
      Object result = null;
      logger.debug(new StringBuffer().append("Request received for learning design #").append(id).append(" username=").append(username).toString());
      UserData user = getUser(username);
      if (user == null)
      {
         return getUserIdErrorPacket(username);
      }
	  
      // A missing id is answered with an error status, and the factory is not called.
      if (id == null)
      {
         result = new ClientStatusMessage("Error", "Activity sequence key missing.", "");
      } else
      {
         try
         {
            result = LDWDDXValueObjectFactory.getInstance().newLearningDesignValueObject(id, user);
         } catch (Exception e)
         {
            // The id that failed is passed as the third field of the status.
            result = new ClientStatusMessage("Error", e.getMessage(), id.toString());
            logger.error(new StringBuffer().
            		append("Unable to create learning design packet to send to client. Trying to send learning design # ").
            		append(id).toString(), e);
         }
      }
      if (logger.isDebugEnabled())
      {
      	logger.debug(new StringBuffer()
      					.append("learning design value object is")
						.append(result.toString())
						.toString());
      }
      try
      {
         wddxPacket = WDDXProcessor.serialize(result);
      } catch (Exception e)
      {
         logger.error(new StringBuffer().
        		 append("Unable to create learning design packet to send to client. Trying to send data ").
        		 append(result != null
                  ? result.toString()
                  : "NULL").toString(), e);
      }

      if (logger.isDebugEnabled())
      {
         logger.debug(new StringBuffer().append("Send WDDXPacket ").append(wddxPacket).toString());
      }

      return wddxPacket;
   }
   
   
   // Detects "<null />" strings, which crash WDDX
   private boolean containsNulls(String packet)
   {
	  // Matches only the exact text with one space before the slash, so "<null />" is caught but
	  // "<null/>" is not. A null packet throws NullPointerException here, because the call in
	  // storeLDDataWDDX sits outside any try block.
	  if ( packet.indexOf("<null />")!=-1)
	   {	
		   return true;
	   } else {
	       return false;
	   }
  }
	

   /**
    * Stores a library activity or learning design sent by the client as a WDDX packet and answers
    * with the storer's result or a WDDX status. The packet goes through a null-marker check, then
    * deserialization, then dispatch on its objectType entry.
    */
   public String storeLDDataWDDX(String ldWddxPacket, String username)
   {
      String outputWddxPacket=null;

      // Only the numeric user id is resolved here, because that is what the storer methods take.
      Long userId = getUserId(username);
      if (userId==null)
      {
         return getUserIdErrorPacket(username);
      }
		
      // A packet containing the null marker is rejected before deserialization. If even the error
      // reply cannot be serialized, the return inside the try is skipped and processing continues
      // with the packet as received.
      if ( containsNulls(ldWddxPacket))
      {
		   
		   logger.error("Unable to process WDDX packet from client due to containing '<null/>' - this would cause WDDX to crash.");              
		   logger.error(new StringBuffer().append("Packet was ").append(ldWddxPacket).toString());
		   
		   try
		   {
		       outputWddxPacket = WDDXProcessor.serialize(new ClientStatusMessage("Error", 
		    		   "Unable to store due to an internal error. Contact support for help\n  The WDDX packet contains an invalid string", 
		    		   null));
		       // Returning here ends the request without deserializing the packet.
		       return outputWddxPacket;
		   }
		   catch (Exception e2)
		   {
			   logger.error("Unable to tell client that packet wasn't stored: ", e2);
		   }
      }           

	  Hashtable ldHashTable = null;
      Object result = null;
      LDWDDXValueObjectStorer ldStore = new LDWDDXValueObjectStorer();

      if (logger.isDebugEnabled())
      {
         logger.debug(new StringBuffer().
    		  append("Request received to store learning design data").
    		  append(ldWddxPacket).
    		  toString());
      }
      
      try
      {
         // The packet must decode to a Hashtable with String keys; any other shape throws a
         // ClassCastException and is answered by the catch below.
         ldHashTable = (Hashtable) WDDXProcessor.deserialize(ldWddxPacket);
         logger.debug(new StringBuffer().append("~~~~~>ldHashTable size: ").append(ldHashTable.size()).toString());
         // Logs every key with its value; the strings are built whether or not debug output is
         // enabled.
         Iterator iter = ldHashTable.keySet().iterator();
         while(iter.hasNext()) {
        	 String key = (String)iter.next();
        	 logger.debug(new StringBuffer()
        	 				.append("~~~~~~>key: ")
        	 				.append(key)
        	 				.append("    value:")
        	 				.append(ldHashTable.get(key).toString())
        	 				.toString());
           
         }
      } catch (Exception e)
      {
    	  // A decoding failure ends the request here with an error reply; if that reply cannot be
    	  // serialized either, null is returned.
    	  try
		  {
		      logger.error("Unable to process WDDX packet from client: ", e);
		      logger.error(new StringBuffer().append("Packet was ").append(ldWddxPacket).toString());
		      outputWddxPacket = WDDXProcessor.serialize(new ClientStatusMessage("Error", 
		    		  new StringBuffer()
		    		  .append("Unable to store . Sorry. \n Exception was \"")
		    		  .append(e.getMessage())
		    		  .append("\"").toString(), 
		    		  e.getMessage()));
		  }
		  catch (Exception e2)
		  {
			  logger.error("Unable to process WDDX packet from client: ", e);
			  logger.error("Unable to tell client that it wasn't stored: ", e2);
		  }
         return outputWddxPacket;
      }
      // process packet.
      if (ldHashTable == null)
      {
         result = new ClientStatusMessage("Error", "There doesn't seem to be any information to save. Unable to store activities.", null);
      } else if (LDWDDXValueObjectStorer.isLibrary((String) ldHashTable.get("objectType")))
      {
         try
         {
            // Chosen when LDWDDXValueObjectStorer.isLibrary accepts the packet's "objectType"
            // entry. A storer failure becomes an error status whose text ends with the exception
            // message.
            result = ldStore.processLibraryActivity(ldHashTable, userId);
         } catch (Exception e)
         {
            result = new ClientStatusMessage("Error", 
            		new StringBuffer()
            		.append("Unable to store library activity due to database error. See server log.")
            		.append(e.getMessage())
            		.toString(), 
            		null);
         }
      } else if (LDWDDXValueObjectStorer.isLearningDesign((String) ldHashTable.get("objectType")))
      {
         try
         {
            // Reached only when the type is not a library type but is a learning design type; the
            // storer's return value is sent back as the reply.
            result = ldStore.processLearningDesign(ldHashTable, userId);
         } catch (Exception e)
         {
            result = new ClientStatusMessage("Error", 
            		new StringBuffer()
            		.append("Unable to store activity sequence due to database error. See server log.")
            		.append(e.getMessage())
            		.toString(), null);
         }
      } else
      {
         // Any other objectType produces an error built from the storer's expected-type text and
         // the value that was received.
         result = new ClientStatusMessage("Error", 
        		 new StringBuffer()
        		 .append(LDWDDXValueObjectStorer.getExpectedLibraryLearningDesign())
        		 .append(" received ")
        		 .append((String) ldHashTable.get("objectType"))
        		 .append(" Unable to store .")
        		 .toString(), null);
      }
     
      try
      {
          outputWddxPacket = WDDXProcessor.serialize(result);
      } catch (Exception e)
      {
    	  // A serialization failure here is only logged, and the method then returns null.
    	  String message = "Unable to tell client what has happened! Unable to serialise response for client, response was ";
    	  message= new StringBuffer().append(message)
    	  			.append(result != null
                  ? result.toString()
                  : " NULL") 
                  .toString();
         logger.error(message,e);
      }
      return outputWddxPacket;
   }

   /**
    * Returns the contents of one library as a WDDX packet, or an error status when the factory
    * throws.
    */
   public String libraryContentsRequestWDDX(Long id, String username)
   {
	  String wddxPacket = null;
      Object result = null;
      logger.debug(new StringBuffer()
    		  .append("Request received for library contents #")
    		  .append(id==null?"null":id.toString())
    		  .append(" username=")
    		  .append(username)
    		  .toString());
      
      UserData user = getUser(username);
      if (user == null)
      {
         return getUserIdErrorPacket(username);
      }
	  
      try
      {
    	  // The id is passed on even when it is null; what a null id means is left to the factory.
    	  result = LDWDDXValueObjectFactory.getInstance().newLibraryValueObject(id, user);
      } catch (Exception e)
      {
    	 String message = "Unable to create library packet to send to client - internal error.";
         // The error text names the library, and the status carries the id string, only when an id
         // was given.
         if (id!=null)
         {
        	 message = new StringBuffer().append(message).
        	                              append(" Trying to send library ").
        	                              append(id.toString()).toString();
        	 result = new ClientStatusMessage("Error", message, id.toString());
         } else {
        	 result = new ClientStatusMessage("Error", message, null);
         }

         logger.error(message,e);
      }
      if (logger.isDebugEnabled())
      {
         logger.debug(new StringBuffer().append("\t").append(result.toString()).toString());
      }
      
      try
      {
         wddxPacket = WDDXProcessor.serialize(result);
      } catch (Exception e)
      {
         logger.error(new StringBuffer().
        		 append("Unable to create library packet to send to client. Trying to send data ").
        		 append(result != null
                  ? result.toString()
                  : "NULL").toString(), e);
      }

      if (logger.isDebugEnabled())
      {
         logger.debug(new StringBuffer().append("Send WDDXPacket ").append(wddxPacket).toString());
      }
      return wddxPacket;
   }
   
   	/** delete library package from library and database.
   	 * 
   	 * @param packageSid
   	 * @param username
   	 * @return WDDX packet for the client
   	 */
   public String deleteLibraryPackageWDDX(Long packageSid, String username)
   {
      String wddxPacket = null;
      Object result = null;
      LDWDDXValueObjectStorer ldStore = new LDWDDXValueObjectStorer();
      
      Long userId = getUserId(username);	      
      if (userId==null)
      {
         return getUserIdErrorPacket(username);
      }
      
      try
      {
         // The first argument is passed as null; the package is identified by its sid together
         // with the requesting user id.
         ldStore.deleteLibraryPackage(null, packageSid, userId);
         result = new ClientStatusMessage("Deleted", "Package deleted from library", packageSid.toString());
      } catch (Exception e)
      {
         // A failed delete reports the exception message with an empty third field, while the
         // success status carries the sid.
         result = new ClientStatusMessage("Error", 
        		 new StringBuffer()
        		 .append("Unable to delete package from library. Error message ")
        		 .append(e.getMessage())
        		 .toString(), "");
      }
      
      try
      {
         wddxPacket = WDDXProcessor.serialize(result);
      } catch (Exception e)
      {
         logger.error(new StringBuffer().
        		 append("Unable to create learning design packet to send to client. Trying to send data ").
        		 append(result != null
                  ? result.toString()
                  : "NULL").toString(), e);
      }

      if (logger.isDebugEnabled())
      {
          logger.debug(new StringBuffer().append("Send WDDXPacket ").append(wddxPacket).toString());
      }
 
      return wddxPacket;
   }

   /** delete library.
    * 
    * @param librarySid
    * @param username
    * @return WDDX packet for the client
    */
   public String deleteLibraryWDDX(Long librarySid, String username)
   {
      String wddxPacket = null;
      Object result = null;
      // Resolved before the storer is created; the id itself is not passed to deleteLibrary.
      Long userId = getUserId(username);
      if (userId==null)
      {
         return getUserIdErrorPacket(username);
      }
      LDWDDXValueObjectStorer ldStore = new LDWDDXValueObjectStorer();
      	      
      try
      {
         // Only the sid is passed; unlike the package and design deletes, the user id plays no
         // part in this call.
         ldStore.deleteLibrary(librarySid);
         result = new ClientStatusMessage("Deleted", "Library deleted", librarySid.toString());
      } catch (Exception e)
      {
         result = new ClientStatusMessage("Error", 
        		 new StringBuffer().
        		 append("Unable to delete library. Error message ").
        		 append(e.getMessage()).
        		 toString(), 
        		 "");
      }
      
      try
      {
         wddxPacket = WDDXProcessor.serialize(result);
      } catch (Exception e)
      {
         logger.error(new StringBuffer().
        		 append("Unable to create learning design packet to send to client. Trying to send data ").
        		 append(result != null
                  ? result.toString()
                  : "NULL").toString(), e);
      }

      if (logger.isDebugEnabled())
      {
          logger.debug(new StringBuffer().append("Send WDDXPacket ").append(wddxPacket).toString());
      }
 
      return wddxPacket;
   }
    
   /** delete a learning design
    * 
    * @param ldSid - sid of the learning design to delete
    * @return WDDX packet for the client
    */
   public String deleteLearningDesignWDDX(Long ldSid,
	  								String username)
   {
      String wddxPacket = null;
      Object result = null;
      Long userId = getUserId(username);	      
      if (userId==null)
      {
         return getUserIdErrorPacket(username);
      }
      LDWDDXValueObjectStorer ldStore = new LDWDDXValueObjectStorer();
      
      try
      {
         // The Long sid is narrowed to int, so values outside the int range wrap; for example
         // 4294967301 becomes 5.
         ldStore.deleteLearningDesign(ldSid.intValue(), userId);
         result = new ClientStatusMessage("Deleted", "Learning design deleted", ldSid.toString());
      } catch (Exception e)
      {
         result = new ClientStatusMessage("Error", 
        		 new StringBuffer().
        		 append("Unable to delete learning desing. Error message ").
        		 append(e.getMessage()).
        		 toString(), "");
      }
      
      try
      {
         wddxPacket = WDDXProcessor.serialize(result);
      } catch (Exception e)
      {
         logger.error(new StringBuffer().
        		 append("Unable to create learning design packet to send to client. Trying to send data ").
        		 append(result != null
                  ? result.toString()
                  : "NULL").toString(), e);
      }

      if (logger.isDebugEnabled())
      {
          logger.debug(new StringBuffer().append("Send WDDXPacket ").append(wddxPacket).toString());
      }
 
      return wddxPacket;
   }    
   
   private Long getUserId(String username)
   {
   	try
      {
		// Wraps the looked-up id in a Long. An unknown user yields null, and callers take that as
		// the signal to send the username error packet; other exceptions from the lookup are not
		// caught.
		return new Long(UserServiceDelegate.findUserId(username));
      } catch (UserNotFoundException e5)
      {
		logger.error(new StringBuffer().
			 append("Trying to update data from authoring client. Username ").
			 append(username).
			 append(" unknown").
			 toString());
		return null;
      }
   }

   private UserData getUser(String username)
   {
   	try
      {
		// Same contract as getUserId, but it returns the full UserData, or null for an unknown
		// user.
		return UserServiceDelegate.findCompleteUser(username);
      } catch (UserNotFoundException e5)
      {
		logger.error(new StringBuffer().
			 append("Trying to update data from authoring client. Username ").
			 append(username).
			 append(" unknown").
			 toString());
		return null;
      }
   }
 
   private String getUserIdErrorPacket(String username)
   {
	   String outputWddxPacket;
	   try
	   {
	      // The status names the unrecognised username; if this serialization fails, null is
	      // returned instead.
	      outputWddxPacket = WDDXProcessor.serialize(new ClientStatusMessage("Error", 
	    		  new StringBuffer().append("Username ").append(username).append(" not recognised.").toString(), 
	    		  null));
	   } catch (Exception e2) {
		   logger.error("Unable to tell client that packet wasn't stored: ", e2);
		   return null;
	   }
	   return outputWddxPacket;
   }

}
