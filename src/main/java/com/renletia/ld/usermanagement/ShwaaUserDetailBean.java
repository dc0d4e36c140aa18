package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.ShwaaUserDetailPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 * ejb:bean    name="ShwaaUserDetail"
 *             display-name="Entity EJB for ShwaaUserDetails"
 *             type="CMP"
 *             view-type="local"
 *             cmp-version="2.x"
 *             schema="ShwaaUserDetail"
 *             local-jndi-name="com.renletia.ld.usermanagement.interfaces.ShwaaUserDetail"
 *            
 *            
 * @ejb.transaction type="Required"
 * @ejb.value-object  name="ShwaaUserDetailData"
 *                    match="get*"
 * @ejb.home extends="javax.ejb.EJBLocalHome"
 *           local-class="com.renletia.ld.usermanagement.interfaces.ShwaaUserDetailHome"
 *            
 */
public abstract class ShwaaUserDetailBean
	extends BaseEntityBean
{

	/**
	 * @ejb:pk generate="false" class="com.renletia.ld.usermanagement.interfaces.ShwaaUserDetailPK"
	 * @ejb.persistence column-name="uid"
	 * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT" 
   * 
	 * @ejb.interface-method view-type="local"
	 * @jboss.entity-command name="hsqldb-fetch-key"
	 */
  public abstract Long getUid();

	/**
	 * @param id
	 * @ejb.persistence column-name="uid"
	 * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT" 
	 * @field-transient trans="[assert]return !isUidSet();"
	 */
	public abstract void setUid(Long id);
    
	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="email"
	 *
	 */
	public abstract String getEmail();

	/**
	 * @param email
	 * @ejb.persistence column-name="email"
    *  @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(64)"
	 */
	public abstract void setEmail(String email);
    
	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="mobile"
	 *
	 */
	public abstract String getMobile();

	/**
	 * @param mobile
	 * @ejb.persistence column-name="mobile"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(32)"
   */
	public abstract void setMobile(String mobile);
    
	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="fax"
	 *
	 */
	public abstract String getFax();

	/**
	 * @param fax
	 * @ejb.persistence column-name="fax"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(32)"
   */
	public abstract void setFax(String fax);
    
	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="phone"
	 *
	 */
	public abstract String getPhone();

	/**
	 * @param phone
	 * @ejb.persistence column-name="phone"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(32)"
	 */
	public abstract void setPhone(String phone);
    
	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="address"
	 *
	 */
	public abstract String getAddress();

	/**
	 * @param address
	 * @ejb.persistence column-name="address"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(255)"
	 */
	public abstract void setAddress(String address);
    
	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="organisation"
	 *
	 */
	public abstract String getOrganisation();

	/**
	 * @param organisation
	 * @ejb.persistence column-name="organisation"
   * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(64)"
	 */
	public abstract void setOrganisation(String organisation);
    
	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="department"
	 *
	 */
	public abstract String getDepartment();

	/**
	 * @param department
	 * @ejb.persistence column-name="department"
	 * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(64)"
	 */
	public abstract void setDepartment(String department);
  
	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="jobtitle"
	 *
	 */
	public abstract String getJobTitle();

	/**
	 * @param jobTitle
	 * @ejb.persistence column-name="jobtitle"
	 * @jboss.persistence jdbc-type="VARCHAR" sql-type="varchar(64)"
	 */
	public abstract void setJobTitle(String jobTitle);

    /**
     * Create method
     * @ejb.create-method view-type="local"
     */
    public ShwaaUserDetailPK ejbCreate( Long uid )
    throws CreateException {
      setUid(uid);
      return null;
    }

    /**
     * @param uid
     */
    public void ejbPostCreate( Long uid ) {
    }
}
