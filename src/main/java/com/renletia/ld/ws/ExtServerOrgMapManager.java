package com.renletia.ld.ws;

import com.renletia.ld.util.persistence.PersistenceSession;
import com.renletia.ld.ws.dao.ServerNotFoundException;
import com.renletia.ld.ws.dao.hibernate.ExtServerOrgMapDAO;

/**
 * Static access to ExtServerOrgMap objects; each call is a unit of work in its own
 * PersistenceSession.
 */
public class ExtServerOrgMapManager {

	/**
	 * @throws ServerNotFoundException if no server is registered under serverId
	 */
	public static ExtServerOrgMap getExtServerOrgMapById(String serverId) throws ServerNotFoundException {
		PersistenceSession sess = new PersistenceSession();
		try {
			return new ExtServerOrgMapDAO(sess).getExtServerOrgMapById(serverId);
		} finally {
			sess.close();
		}
	}

	public static void deleteExtServerOrgMap(ExtServerOrgMap map) {
		PersistenceSession sess = new PersistenceSession();
		try {
			new ExtServerOrgMapDAO(sess).deleteExtServerOrgMap(map);
			sess.flush();
		} finally {
			sess.close();
		}
	}
}
