package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.ShwaaGroupPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Set;

import javax.ejb.CreateException;

/**
 * ejb:bean    name="ShwaaGroup"
 *             display-name="Entity EJB for ShwaaGroups"
 *             type="CMP"
 *             view-type="local"
 *             schema="ShwaaGroup"
 *             cmp-version="2.x"
 *             local-jndi-name="com.renletia.ld.usermanagement.interfaces.ShwaaGroup"
 * ejb:finder  signature="java.util.Collection findAllGroups()"
 *             name="All"
 *             where="1=1"
 * ejb:finder  signature="java.util.Collection findAllGroups()"
 *             name="OwnerAndAbover"
 * ejb:finder  signature="com.renletia.ld.usermanagement.interfaces.ShwaaGroup findGroupByName(java.lang.String groupName)"
 *             unchecked="true"
 *             query="select object(o) from ShwaaGroup o where o.groupName = ?1"
 *
 * @ejb.home extends="javax.ejb.EJBLocalHome"
 *           local-class="com.renletia.ld.usermanagement.interfaces.ShwaaGroupHome"
 *
 * @ejb.persistence table-name="ShwaaGroup"
 *
 * @ejb.transaction type="Required"
 * @ejb.value-object name="ShwaaGroupData"
 *                   match="get*"
 * @jboss.entity-command name="hsqldb-fetch-key"
 * @jboss.report-generator report-name="cmp-jdbc-select"
 * @jboss.query generate="true"
 *              query="SELECT o.gid FROM ShwaaGroup o WHERE o.groupName = ?1"
 *              dynamic="false"
 */
public abstract class ShwaaGroupBean
extends BaseEntityBean {

	/**
	 * @ejb:pk generate="false" class="com.renletia.ld.usermanagement.interfaces.ShwaaGroupPK"
	 * @ejb.interface-method
	 * @ejb.persistence column-name="gid"
	 * @ejb.transaction type="Required"
	 *
	 */
	public abstract Long getGid();

	/**
	 * @param id
	 * @ejb.persistence column-name="gid"
	 * @ejb.transaction type="Required"
	 * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT"
	 *
	 */
	public abstract void setGid(Long id);
    
	/**
	 * @ejb.interface-method
	 * @ejb.persistence column-name="groupName"
	 * @ejb.transaction type="Required"
	 *
	 */
	public abstract String getGroupName();

	/**
	 * @param groupName
	 * @ejb.persistence column-name="groupName"
	 * @ejb.transaction type="Required"
	 * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(50)"
	 * @field-transient trans="[assert]return !isGroupNameSet();"
	 */
	public abstract void setGroupName(String groupName);
  
	/**
	 * @ejb.interface-method
	 * @ejb.persistence column-name="description"
	 * @ejb.transaction type="Required"
	 *
	 */
	public abstract String getDescription();

	/**
	 * @param description
	 * @ejb.persistence column-name="description"
	 * @ejb.transaction type="Required"
	 * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(100)"
	 * @field-transient trans="[assert]return !isDescriptionSet();"
	 */
	public abstract void setDescription(String description);

	/**
	 * @ejb.interface-method
	 * @ejb.persistence column-name="creation_date"
	 * @ejb.transaction type="Required"
	 *
	 */
	public abstract Long getCreationDate();

	/**
	 * @param creationDate
	 * @ejb.persistence column-name="creation_date"
	 * @ejb.transaction type="Required"
	 * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT"
	 * @field-transient trans="[assert]return !isCreationDateSet();"
	 */
	public abstract void setCreationDate(Long creationDate);

	/**
	 * @ejb:relation  name="ShwaaUser-ShwaaGroups"
	 *                cascade-delete="false"
	 *                role-name="ShwaaGroup-has-Users"
	 *                target-ejb="ShwaaUser"
	 *                target-role-name="ShwaaUser-is-in-Groups"
	 *                target-multiple="yes"
	 *
	 * @jboss.relation fk-column="uid"
	 *                 related-pk-field="uid"
	 *                 table-name="ShwaaUser"
	 *
	 * @ejb.interface-method
     *
	 */
	public abstract Set getUsers();
	public abstract void setUsers(Set users);

	/**
	 * Create method
	 * @ejb.create-method view-type="local"
	 */
    public ShwaaGroupPK ejbCreate(Long gid)
    throws CreateException {
        setGid(gid);
        setCreationDate(new Long(System.currentTimeMillis()));
        return null;
    }

    /**
     * @param gid
     */
    public void ejbPostCreate(Long gid) {
    }

}
