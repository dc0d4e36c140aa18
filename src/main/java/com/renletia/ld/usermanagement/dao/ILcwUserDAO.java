package com.renletia.ld.usermanagement.dao;

import com.renletia.ld.usermanagement.LcwUser;

/**
 * Interface for a Data Access Object
 * 
 */
public interface ILcwUserDAO {

	/** Gets an LcwUser by its sid.
	 * 
	 * @param sid
	 * @return the LcwUser with that sid
	 */
	public abstract LcwUser getLcwUserById(Long sid);

	/** Gets an LcwUser by its email.
	 * 
	 * @param email
	 * @return the LcwUser with that email
	 */
	public abstract LcwUser getLcwUserByEmail(String email);

	/** Saves this object in database.
	 * 
	 * @param lcwUser object
	 */
	public abstract void saveLcwUser(LcwUser lcwUser);

	/** Updates information of an LcwUser. The sid should be set or the
	 * method does not make any sense.
	 * 
	 * @param lcwUser
	 */
	public abstract void updateLcwUser(LcwUser lcwUser);

	/** Saves or updates information of an LcwUser
	 * 
	 * @param lcwUser object
	 */
	public abstract void saveOrUpdateLcwUser(LcwUser lcwUser);

	/** Deletes an LcwUser
	 * 
	 * @param lcwUser
	 */
	public abstract void deleteLcwUser(LcwUser lcwUser);

	/** Deletes an LcwUser by sid
	 * 
	 * @param sid
	 */
	public abstract void deleteLcwUserById(Long sid);

	/** Deletes an LcwUser by email
	 * 
	 * @param email
	 */
	public abstract void deleteLcwUserByEmail(String email);

	/** Updates the password of an user. 
	 * @param email
	 * @param newPassword
	 */
	public abstract void updatePassword(String email, String newPassword);

}
