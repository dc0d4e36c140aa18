package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Set;

import javax.ejb.CreateException;

/**
 * ejb:bean    name="ShwaaUser"
 *             display-name="Entity EJB for ShwaaUsers"
 *             type="CMP"
 *             view-type="local"
 *             schema="ShwaaUser"
 *             cmp-version="2.x"
 *             local-jndi-name="com.renletia.ld.usermanagement.interfaces.ShwaaUser"
 * ejb:finder  signature="java.util.Collection findAllUsers()"
 *             name="All"
 *             where="1=1"
 * ejb:finder  signature="com.renletia.ld.usermanagement.interfaces.ShwaaUser findUserByLogin(java.lang.String login)"
 *             unchecked="true"
 *             query="select object(o) from ShwaaUser o where o.login = ?1"
 *             
 * @ejb.home extends="javax.ejb.EJBLocalHome"
 *           local-class="com.renletia.ld.usermanagement.interfaces.ShwaaUserHome"
 *
 * @ejb.persistence table-name="ShwaaUser"
 * @jboss.entity-command name="hsqldb-fetch-key"
 *
 * @ejb.transaction type="Required"
 *
 * @ejb.value-object  name="ShwaaUserData"
 *                    match="get*"
 * @jboss.report-generator report-name="cmp-jdbc-select"
 * @jboss.query generate="true"
 *              query="SELECT o.uid FROM ShwaaUser o WHERE o.login = ?1"
 *              dynamic="false"
 */
public abstract class ShwaaUserBean
extends BaseEntityBean {

   /**
	 * Invalid user id
	 */
	public static final long INVALID_USER_ID = -1;

    /**
     * @ejb:pk generate="false" class="com.renletia.ld.usermanagement.interfaces.ShwaaUserPK"
     * @ejb.interface-method
     * @ejb.persistence column-name="uid"
     * @ejb.transaction type="Required"
     * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT"
     *
     */
    public abstract Long getUid();

	/**
	 * @param id
	 * @ejb.persistence column-name="uid"
   * @ejb.transaction type="Required"
	 * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT"
   *
	 */
	public abstract void setUid(Long id);
    
	/**
   * @ejb.interface-method
   * @ejb.persistence column-name="firstname"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(50)"
   */
  public abstract String getFirstName();

	/**
	 * @param name
	 * @ejb.persistence column-name="firstname"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(50)"
	 * @field-transient trans="[assert]return !isFirstNameSet();"
	 */
    public abstract void setFirstName( String name );
    
	/**
   * @ejb.interface-method
   * @ejb.persistence column-name="lastname"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(50)"
   */
    public abstract String getLastName();

  /**
   * @param name
   * @ejb.persistence column-name="lastname"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(50)"
   * @field-transient trans="[assert]return !isLastNameSet();"
   *
   */
  public abstract void setLastName( String name );
  
  /**
   * @ejb.interface-method
   * @ejb.persistence column-name="login"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(50)"
   *
   */
  public abstract String getLogin();

  /**
   * @param login
   * @ejb.persistence column-name="login"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(50)"
   * @field-transient trans="[assert]return !isLoginSet();"
   * @ejb.interface-method
   *
   */
  public abstract void setLogin( String login );
  
  /**
   * @ejb.interface-method
   * @ejb.persistence column-name="creationdate"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT"
   *
   */
  public abstract Long getCreationDate();

  /**
   * @param date
   * @ejb.persistence column-name="creationdate"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT"
   * @field-transient trans="[assert]return !isCreationDateSet();"
   *
   */
  public abstract void setCreationDate( Long date );

  /**
   * @ejb.interface-method
   * @ejb.persistence column-name="password"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(20)"
   *
   */
  public abstract String getPassword();

  /**
   * @param password
   * @ejb.persistence column-name="password"
   * @ejb.transaction type="Required"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(20)"
   * @field-transient trans="[assert]return !isPasswordSet();"
   *
   */
  public abstract void setPassword( String password );

  /**
   * @ejb:relation  name="ShwaaUser-ShwaaMemberships"
   *                cascade-delete="false"
   * 				    role-name="ShwaaUser-is-in-Groups"
   *                target-ejb="ShwaaGroup"
   *                target-role-name="ShwaaGroup-has-Users"
   *                target-multiple="yes"
   * @jboss.relation fk-column="groupname"
   *                 related-pk-field="gid"
   *                 table-name="ShwaaGroup"
   *
   * @ejb.interface-method
   */
    public abstract Set getRoles();
    public abstract void setRoles(Set shwaaroles);

    /**
     * @ejb:relation  name="ShwaaUser-ShwaaUserMemberships"
     *                cascade-delete="true"
     * 				      role-name="ShwaaUser-is-member-of-Organisation"
     *                target-ejb="ShwaaUserMembership"
     *                target-role-name="ShwaaUserMemebership-is-member-of"
     *                target-multiple="yes"
     * @jboss.relation fk-column="uid"
     *                 related-pk-field="uid"
     *                 table-name="ShwaaUserMembership"
     *
     * @ejb.interface-method
     */
    public abstract Set getMemberships();
    public abstract void setMemberships(Set memberships);

	/**
	 * @ejb.create-method view-type="local"
	 */
    public ShwaaUserPK ejbCreate(String login, String password)
    throws CreateException {
      setUid(new Long( nextId()));
      setLogin(login);
      setPassword(password);
      setCreationDate(new Long(System.currentTimeMillis()));
      return null;
    }

    /**
     * @param login
     * @param password
     */
    public void ejbPostCreate(String login, String password) {
    }

    /**
     * @ejb:interface-method view-type="local"
     * @ejb:transaction type="Required"
     */
 	  public abstract ShwaaUserData getData();

}
