/*
 * Declares storage operations for ExtServerOrgMap records, found by sid or by a server id string.
 */
package com.renletia.ld.ws.dao;

import com.renletia.ld.ws.ExtServerOrgMap;

import java.util.List;

public interface IExtServerOrgMapDAO {
	public List getAll();
	public ExtServerOrgMap getExtServerOrgMapBySid(Integer sid);
	/**
	 * A missing server id raises ServerNotFoundException instead of returning null.
	 */
	public ExtServerOrgMap getExtServerOrgMapById(String serverId) throws ServerNotFoundException;
	public void saveOrUpdateExtServerOrgMap(ExtServerOrgMap extServerOrgMap);
	public void deleteExtServerOrgMap(ExtServerOrgMap extServerOrgMap);
}
