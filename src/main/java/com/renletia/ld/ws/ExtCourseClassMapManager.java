package com.renletia.ld.ws;

import com.renletia.ld.util.persistence.PersistenceSession;
import com.renletia.ld.ws.dao.hibernate.ExtCourseClassMapDAO;

/**
 * Static access to ExtCourseClassMap objects; each call is a unit of work in its own
 * PersistenceSession.
 */
public class ExtCourseClassMapManager {

	/**
	 * @return the map of that course on that server, or null if there is none
	 */
	public static ExtCourseClassMap getExtCourseClassMapByCourseIdAndServerId(String courseId, String serverId) {
		PersistenceSession sess = new PersistenceSession();
		try {
			return new ExtCourseClassMapDAO(sess).getExtCourseClassMapByCourseIdAndServerId(courseId, serverId);
		} finally {
			sess.close();
		}
	}

	public static void saveOrUpdateExtCourseClassMap(ExtCourseClassMap map) {
		PersistenceSession sess = new PersistenceSession();
		try {
			new ExtCourseClassMapDAO(sess).saveOrUpdateExtCourseClassMap(map);
			sess.flush();
		} finally {
			sess.close();
		}
	}
}
