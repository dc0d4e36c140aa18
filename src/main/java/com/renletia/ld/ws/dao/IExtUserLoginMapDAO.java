/*
 * Declares storage operations for ExtUserLoginMap records, found by sid, by foreign username plus
 * server id, or by login.
 */
package com.renletia.ld.ws.dao;

import com.renletia.ld.ws.ExtUserLoginMap;

import java.util.List;

public interface IExtUserLoginMapDAO {
	public List getAll();
	public ExtUserLoginMap getExtUserLoginMapBySid(Integer sid);
	/**
	 * Returns null when no record matches.
	 */
	public ExtUserLoginMap getExtUserLoginMapByUsernameAndServerId(String username,String serverid);
	public ExtUserLoginMap getExtUserLoginMapByLogin(String login);
	public void saveOrUpdateExtUserLoginMap(ExtUserLoginMap extUserLoginMap);
	public void deleteExtUserLoginMap(ExtUserLoginMap extUserLoginMap);
}
