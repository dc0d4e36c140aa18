package com.renletia.ld.ws;

import com.renletia.ld.util.persistence.PersistenceSession;
import com.renletia.ld.ws.dao.hibernate.ExtUserLoginMapDAO;

/**
 * Static access to ExtUserLoginMap objects; each call is a unit of work in its own
 * PersistenceSession.
 */
public class ExtUserLoginMapManager {

	/**
	 * @return the map of that user on that server, or null if there is none
	 */
	public static ExtUserLoginMap getExtUserLoginMapByUsernameAndServerId(String foreignUsername, String serverId) {
		PersistenceSession sess = new PersistenceSession();
		try {
			return new ExtUserLoginMapDAO(sess).getExtUserLoginMapByUsernameAndServerId(foreignUsername, serverId);
		} finally {
			sess.close();
		}
	}

	public static void saveOrUpdateExtUserLoginMap(ExtUserLoginMap map) {
		PersistenceSession sess = new PersistenceSession();
		try {
			new ExtUserLoginMapDAO(sess).saveOrUpdateExtUserLoginMap(map);
			sess.flush();
		} finally {
			sess.close();
		}
	}

	public static void deleteExtUserLoginMap(ExtUserLoginMap map) {
		PersistenceSession sess = new PersistenceSession();
		try {
			new ExtUserLoginMapDAO(sess).deleteExtUserLoginMap(map);
			sess.flush();
		} finally {
			sess.close();
		}
	}
}
