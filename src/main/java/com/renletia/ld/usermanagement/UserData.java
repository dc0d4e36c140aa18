package com.renletia.ld.usermanagement;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

import org.apache.log4j.Logger;

public class UserData implements Serializable {

  private static Logger log = Logger.getLogger(UserData.class);

  private static final long serialVersionUID = -3042950752950523406L;

  private Long sid;
  private String login;
  private String firstName;
  private String lastName;

  /**
   * All the roles (<code>ShwaaGroupBean</code>s) authorised for this user.
   */
  private Set roles;

  private String jobTitle;
  private String department;
  private String organisation;
  private String address;
  private String phone;
  private String fax;
  private String mobile;
  private String email;
  private Boolean disabled;
  private SortedSet memberships;
  private String fullName;
  
  public String toString() {
    StringBuffer output = new StringBuffer( 200 );
    output.append( "<SystemUser> sid: " + sid );
    if ( disabled != null && disabled.equals( Boolean.TRUE ) ) {
      output.append( " DISABLED " );
    }
    output.append( " login: " + login );
    output.append( " firstName: " + firstName );
    output.append( " lastName: " + lastName );
    output.append( " roles: " );
    output.append( roles != null ? roles.toString() : "empty" );
    output.append( " memberships: " );
    output.append( memberships != null ? memberships.toString() : "empty" );

    return output.toString();
  }

  public boolean hasRole( long checkRole ) {
    Set roles = this.getRoles();
    if ( roles == null )
      return false;

    Iterator iter = roles.iterator();

    while ( iter.hasNext() ) {
      ShwaaGroupBean role = (ShwaaGroupBean)iter.next();
      if ( role.getGid().longValue() == checkRole ) {
        return true;
      }
    }

    return false;
  }

  public boolean equals( Object pOther ) {
    boolean lEquals = false;
    if ( pOther instanceof UserData ) {
      lEquals = true;
      UserData lTest = (UserData)pOther;
      lEquals = lEquals && ( sid == null ? lTest.sid == null : sid.equals( lTest.sid ) );
      log.debug( "after sid test. lEquals = " + lEquals );

      if ( login == null ) {
        lEquals = lEquals && ( lTest.login == null );
      } else {
        lEquals = lEquals && ( login.equals( lTest.login ) );
      }
      log.debug( "after login test. lEquals = " + lEquals );

      if ( firstName == null ) {
        lEquals = lEquals && ( lTest.firstName == null );
      } else {
        lEquals = lEquals && ( firstName.equals( lTest.firstName ) );
      }
      log.debug( "after firstName test. lEquals = " + lEquals );

      if ( lastName == null ) {
        lEquals = lEquals && ( lTest.lastName == null );
      } else {
        lEquals = lEquals && ( lastName.equals( lTest.lastName ) );
      }
      log.debug( "after lastName test. lEquals = " + lEquals );
    }

    return lEquals;
  }

  public int hashCode() {
    int lHash = ( sid == null ? 0 : sid.hashCode() );
    lHash = 31 * lHash + ( login == null ? 0 : login.hashCode() );
    lHash = 31 * lHash + ( firstName == null ? 0 : firstName.hashCode() );
    lHash = 31 * lHash + ( lastName == null ? 0 : lastName.hashCode() );
    return lHash;
  }

  /**
   * Returns the address.
   * 
   * @return String
   */
  public String getAddress() {
    return address;
  }

  /**
   * Returns the department.
   * 
   * @return String
   */
  public String getDepartment() {
    return department;
  }

  /**
   * Returns the email.
   * 
   * @return String
   */
  public String getEmail() {
    return email;
  }

  /**
   * Returns the fax.
   * 
   * @return String
   */
  public String getFax() {
    return fax;
  }

  /**
   * Returns the firstName.
   * 
   * @return String
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * Returns the jobTitle.
   * 
   * @return String
   */
  public String getJobTitle() {
    return jobTitle;
  }

  /**
   * Returns the lastName.
   * 
   * @return String
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * Returns the login.
   * 
   * @return String
   */
  public String getLogin() {
    return login;
  }

  /**
   * Returns the mobile.
   * 
   * @return String
   */
  public String getMobile() {
    return mobile;
  }

  /**
   * Returns the organisation.
   * 
   * @return String
   */
  public String getOrganisation() {
    return organisation;
  }

  /**
   * Returns the phone.
   * 
   * @return String
   */
  public String getPhone() {
    return phone;
  }

  /**
   * Returns the roles.
   * 
   * @return Set
   */
  public Set getRoles() {
    return roles;
  }

  /**
   * Returns the sid.
   * 
   * @return Long
   */
  public Long getSid() {
    return sid;
  }

  /**
   * Sets the address.
   * 
   * @param address
   *          The address to set
   */
  public void setAddress( String address ) {
    this.address = address;
  }

  /**
   * Sets the department.
   * 
   * @param department
   *          The department to set
   */
  public void setDepartment( String department ) {
    this.department = department;
  }

  /**
   * Sets the email.
   * 
   * @param email
   *          The email to set
   */
  public void setEmail( String email ) {
    this.email = email;
  }

  /**
   * Sets the fax.
   * 
   * @param fax
   *          The fax to set
   */
  public void setFax( String fax ) {
    this.fax = fax;
  }

  /**
   * Sets the firstName.
   * 
   * @param firstName
   *          The firstName to set
   */
  public void setFirstName( String firstName ) {
    this.firstName = firstName;
  }

  /**
   * Sets the jobTitle.
   * 
   * @param jobTitle
   *          The jobTitle to set
   */
  public void setJobTitle( String jobTitle ) {
    this.jobTitle = jobTitle;
  }

  /**
   * Sets the lastName.
   * 
   * @param lastName
   *          The lastName to set
   */
  public void setLastName( String lastName ) {
    this.lastName = lastName;
  }

  /**
   * Sets the login.
   * 
   * @param login
   *          The login to set
   */
  public void setLogin( String login ) {
    this.login = login;
  }

  /**
   * Sets the mobile.
   * 
   * @param mobile
   *          The mobile to set
   */
  public void setMobile( String mobile ) {
    this.mobile = mobile;
  }

  /**
   * Sets the organisation.
   * 
   * @param organisation
   *          The organisation to set
   */
  public void setOrganisation( String organisation ) {
    this.organisation = organisation;
  }

  /**
   * Sets the phone.
   * 
   * @param phone
   *          The phone to set
   */
  public void setPhone( String phone ) {
    this.phone = phone;
  }

  /**
   * Sets the roles.
   * 
   * @param roles
   *          The roles to set
   */
  public void setRoles( Set roles ) {
    this.roles = roles;
  }

  /**
   * Sets the sid.
   * 
   * @param sid
   *          The sid to set
   */
  public void setSid( Long sid ) {
    this.sid = sid;
  }

  /**
   * Returns the disabled. Disabled is one of 3 values: null (not set) Boolean.TRUE Boolean.FALSE
   * 
   * @return Boolean
   */
  public Boolean getDisabled() {
    return disabled;
  }

  /**
   * Sets the disabled.
   * 
   * @param disabled
   *          The disabled to set
   */
  public void setDisabled( Boolean disabled ) {
    this.disabled = disabled;
  }

  /**
   * Returns the memberships. Collection of UserMembershipData. <br>
   * Will be <b>null</b> if not set.
   * 
   * @see com.renletia.ld.usermanagement.UserMembershipData
   * @return SortedSet
   */
  public SortedSet getMemberships() {
    return memberships;
  }

  /**
   * Sets the memberships.
   * 
   * @param memberships
   *          The memberships to set
   */
  public void setMemberships( SortedSet memberships ) {
    this.memberships = memberships;
  }

  public boolean isInOrganisation( Long orgId ) {
    if ( orgId != null && getMemberships() != null ) {
      for ( Iterator iterator = getMemberships().iterator(); iterator.hasNext(); ) {
        UserMembershipData membership = (UserMembershipData)iterator.next();
        if ( orgId.equals( membership.getOrgId() ) ) {
          return true;
        }
      }
    }

    return false;
  }

  public Long getHomeOrg() {
    if ( getMemberships() != null ) {
      for ( Iterator iterator = getMemberships().iterator(); iterator.hasNext(); ) {
        UserMembershipData element = (UserMembershipData)iterator.next();
        if ( element.isAccountHome() ) {
          return element.getOrgId();
        }
      }
    }

    return null;
  }
  
  public String getFullName(){
    return getFirstName() + " " + getLastName();
  }
}
