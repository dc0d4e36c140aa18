package org.dordatia.ld.security;

import com.renletia.ld.ws.ExtServerOrgMapManager;
import com.renletia.ld.ws.dao.ServerNotFoundException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.dordatia.ld.util.HashUtil;

/**
 * Authenticator, authenticate the external system through the hash key. The DATETIME is the
 * sender's clock in milliseconds since 1970; a request whose DATETIME is more than
 * MAX_CLOCK_DIFFERENCE away from this server's clock is refused, so it cannot be replayed later.
 */
public class Authenticator {
	private static final long MAX_CLOCK_DIFFERENCE = 10 * 60 * 1000L;

	/**
	 * <pre>
	 *  
	 *   FORMAT: 
	 *      HASH_VALUE = SHA1[LOWER(TRIM(DATETIME))+LOWER(TRIM(USERNAME))+LOWER(TRIM(METHODNAME))+LOWER(TRIM(SERVERID))+LOWER(TRIM(SERVERKEY))];
	 *      
	 *   HASH_VALUE is produced from the target APPLICATION;
	 *   1.In the target APPLICATION, each part is trimmed and lower-cased,
	 *     the parts are concatenated in the order above and hashed with SHA1.
	 *     
	 *   2.Compare HASH_VALUE and hash locally, if they are the same, we are going to grant access, otherwise, deny.
	 *   
	 *   PLEASE NOTE: 
	 *     SHA1 algorithm is defined in HashUtil.
	 * 
	 * </pre>
	 */
	public static void authenticate(String datetime,String username,String method,String serverId,String hashValue) throws AuthenticateException,ServerNotFoundException {
		 StringBuffer sb = new StringBuffer();
	     sb.append(datetime.toLowerCase().trim());
	     sb.append(username.toLowerCase().trim());
	     sb.append(method.toLowerCase().trim());
	     sb.append(serverId.toLowerCase().trim());
	     sb.append(ExtServerOrgMapManager.getExtServerOrgMapById(serverId).getServerkey().toLowerCase().trim());
	     
	     checkHash(sb.toString(),hashValue);
	     checkTime(datetime);
	}
	
	/**
	 * <pre>
	 *  
	 *   FORMAT: 
	 *      HASH_VALUE = SHA1[LOWER(TRIM(DATETIME))+LOWER(TRIM(USERNAME))+LOWER(TRIM(SERVERID))+LOWER(TRIM(SERVERKEY))];
	 *      
	 *   HASH_VALUE is produced from the target APPLICATION;
	 *   1.In the target APPLICATION, each part is trimmed and lower-cased,
	 *     the parts are concatenated in the order above and hashed with SHA1.
	 *     
	 *   2.Compare HASH_VALUE and hash locally, if they are the same, we are going to grant access, otherwise, deny.
	 *   
	 *   PLEASE NOTE: 
	 *     SHA1 algorithm is defined in HashUtil.
	 * 
	 * </pre>
	 */
	public static void authenticate(String datetime,String username,String serverId,String hashValue) throws AuthenticateException,ServerNotFoundException {
		 StringBuffer sb = new StringBuffer();
	     sb.append(datetime.toLowerCase().trim());
	     sb.append(username.toLowerCase().trim());
	     sb.append(serverId.toLowerCase().trim());
	     sb.append(ExtServerOrgMapManager.getExtServerOrgMapById(serverId).getServerkey().toLowerCase().trim());
	     
	     checkHash(sb.toString(),hashValue);
	     checkTime(datetime);
	}
	
	/**
	 * <pre>
	 *  
	 *   FORMAT: 
	 *      HASH_VALUE = SHA1[LOWER(TRIM(DATETIME))+LOWER(TRIM(SERVERID))+LOWER(TRIM(SERVERKEY))];
	 *      
	 *   HASH_VALUE is produced from the target APPLICATION;
	 *   1.In the target APPLICATION, each part is trimmed and lower-cased,
	 *     the parts are concatenated in the order above and hashed with SHA1.
	 *     
	 *   2.Compare HASH_VALUE and hash locally, if they are the same, we are going to grant access, otherwise, deny.
	 *   
	 *   PLEASE NOTE: 
	 *     SHA1 algorithm is defined in HashUtil.
	 * 
	 * </pre>
	 */
	public static void authenticate(String datetime,String serverId,String hashValue) throws AuthenticateException,ServerNotFoundException {
		 StringBuffer sb = new StringBuffer();
	     sb.append(datetime.toLowerCase().trim());
	     sb.append(serverId.toLowerCase().trim());
	     sb.append(ExtServerOrgMapManager.getExtServerOrgMapById(serverId).getServerkey().toLowerCase().trim());
	     
	     checkHash(sb.toString(),hashValue);
	     checkTime(datetime);
	}
	
	private static void checkTime(String datetime) throws AuthenticateException {
		try {
			if (Math.abs(System.currentTimeMillis() - Long.parseLong(datetime.trim())) <= MAX_CLOCK_DIFFERENCE)
				return;
		} catch (NumberFormatException e) {
		}
		throw new AuthenticateException("Authentication failed!");
	}
	
	private static void checkHash(String text,String hashValue) throws AuthenticateException {
	     try{
			 String serverHash = HashUtil.sha1(text);
			 if(!MessageDigest.isEqual(hashValue.getBytes(), serverHash.getBytes())){
			    throw new AuthenticateException("Authentication failed!");
			 }
	     }catch(NoSuchAlgorithmException e){
	    	throw new AuthenticateException("The system does not support authentication!");
	     }
	}
}
