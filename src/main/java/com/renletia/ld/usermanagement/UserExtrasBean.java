package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.UserExtrasPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 * ejb:bean    name="UserExtras"
 *             display-name="Entity EJB for UserExtrass"
 *             type="CMP"
 *             view-type="local"
 *             cmp-version="2.x"
 *             schema="UserExtras"
 *             local-jndi-name="com.renletia.ld.usermanagement.interfaces.UserExtras"
 *            
 *            
 * @ejb.transaction type="Required"
 * @ejb.value-object  name="UserExtrasData"
 *                    match="get*"
 * @ejb.home extends="javax.ejb.EJBLocalHome"
 *           local-class="com.renletia.ld.usermanagement.interfaces.UserExtrasHome"
 *            
 */
public abstract class UserExtrasBean
	extends BaseEntityBean
{

	/**
	 * @ejb:pk generate="false" class="com.renletia.ld.usermanagement.interfaces.UserExtrasPK"
	 * @ejb.persistence column-name="uid"
	 * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT" 
   * 
	 * @ejb.interface-method view-type="local"
	 * @jboss.entity-command name="hsqldb-fetch-key"
	 */
	public abstract Long getUid();
	/**
	 * @param uid
	 * @ejb:interface-method view-type="local"
	 * @ejb.persistence column-name="uid"
	 * @jboss.persistence jdbc-type="BIGINT" sql-type="BIGINT" 
	 */
	public abstract void setUid(Long uid);
    
	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="disabled"
	 *
	 */
	public abstract boolean getDisabled();

	/**
	 * @param disabled
	 * @ejb.persistence column-name="disabled"
     * @jboss.persistence jdbc-type="BIT" sql-type="BIT"
	 */
	public abstract void setDisabled(boolean disabled);
    

    /**
     * Create method
     * @ejb.create-method view-type="local"
     */
    public UserExtrasPK ejbCreate( Long uid )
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
