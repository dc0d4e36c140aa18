/*
 * Declares listing, lookup, saving and deleting of ExtCourseClassMap records, which link a course
 * id and server id to a class id.
 */
package com.renletia.ld.ws.dao;

import com.renletia.ld.ws.ExtCourseClassMap;

import java.util.List;

public interface IExtCourseClassMapDAO {
	public List getAll();
	public ExtCourseClassMap getExtCourseClassMapBySid(Integer sid);
	/**
	 * The Hibernate implementation returns null when nothing matches.
	 */
	public ExtCourseClassMap getExtCourseClassMapByCourseIdAndServerId(String courseid,String serverid);
	public ExtCourseClassMap getExtCourseClassMapByClassId(long classid);
	public void saveOrUpdateExtCourseClassMap(ExtCourseClassMap extCourseClassMap);
	public void deleteExtCourseClassMap(ExtCourseClassMap extCourseClassMap);
}
