/*
 * A serializable value object describing one user's membership of one organisation: the user's id,
 * login and names, the organisation's id, name, description and account-organisation flag, plus a
 * right value and an account-home flag. Three constructors fill the same ten fields from different
 * sources: plain values, the ShwaaUserLocal and OrganisationLocal interfaces, or UserData and
 * OrganisationCompleteData objects. The object-based constructors read each field once, when the
 * object is built. Every field has a getter and a setter, so a holder can be changed after it is
 * built. toString reports only a subset of the fields.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.OrganisationLocal;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserLocal;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class UserMembershipData 
implements
    Serializable 
{
    /**
     * Keeping this value unchanged lets instances serialized by a compatible build still
     * deserialize; it needs changing when the field layout changes incompatibly.
     */
    public static final long serialVersionUID = 1041339033671316526L;

    private Long    userId;
    private String  login;
    private String  firstName;
    private String  lastName;
    
    private Long    orgId;
    private String  orgName;
    private String  orgDescription;
    private boolean orgAccountOrganisation;

    
    /**
     * Stored as given: it may be null, and no range is checked here.
     */
    private Integer right;
    private boolean accountHome;
    
    /**
     * Copies every argument into its field with no validation, so null ids or names are kept as
     * null.
     */
    public UserMembershipData(
            Long    userId,
            String  login,
            String  firstName,
            String  lastName,
            Long    orgId,
            String  orgName,
            String  orgDescription,
            boolean orgAccountOrganisation,
            Integer right,
            boolean accountHome
            ) 
    {
        this.userId          = userId;
        this.login           = login;
        this.firstName       = firstName;
        this.lastName        = lastName;
        this.orgId           = orgId;
        this.orgName         = orgName;
        this.orgDescription  = orgDescription;
        this.orgAccountOrganisation = orgAccountOrganisation;
        this.right           = right;
        this.accountHome     = accountHome;
    }
    
    /**
     * Reads each value from the two interfaces once, at construction; later changes made through
     * them do not reach this object. A null user or org makes the first getter call throw
     * NullPointerException.
     */
    public UserMembershipData(
            ShwaaUserLocal user,
            OrganisationLocal org,
            Integer right,
            boolean accountHome
            ) 
    {
        // The user id comes from getUid here, while the UserData constructor below takes it from
        // getSid.
        this.userId          = user.getUid();
        this.login           = user.getLogin();
        this.firstName       = user.getFirstName();
        this.lastName        = user.getLastName();
        this.orgId           = org.getSid();
        this.orgName         = org.getName();
        this.orgDescription  = org.getDescription();
        this.orgAccountOrganisation = org.getAccountOrganisation();
        this.right           = right;
        this.accountHome     = accountHome;
    }
    
    /**
     * Same field mapping as the constructor above, but the account-organisation flag is read
     * through isAccountOrganisation on the complete organisation data.
     */
    public UserMembershipData(
            UserData user,
            OrganisationCompleteData org,
            Integer right,
            boolean accountHome
            ) 
    {
        this.userId          = user.getSid();
        this.login           = user.getLogin();
        this.firstName       = user.getFirstName();
        this.lastName        = user.getLastName();
        this.orgId           = org.getSid();
        this.orgName         = org.getName();
        this.orgDescription  = org.getDescription();
        this.orgAccountOrganisation = org.isAccountOrganisation();
        this.right           = right;
        this.accountHome     = accountHome;
    }
    
    /**
     * @return  Returns the firstName.
     */
    public String getFirstName() 
    {
        return firstName;
    }

    /**
     * @return  Returns the lastName.
     */
    public String getLastName() 
    {
        return lastName;
    }

    /**
     * @return  Returns the login.
     */
    public String getLogin() 
    {
        return login;
    }

    /**
     * @return  Returns the orgDescription.
     */
    public String getOrgDescription() 
    {
        return orgDescription;
    }

    /**
     * @return  Returns the orgId.
     */
    public Long getOrgId() 
    {
        return orgId;
    }

    /**
     * @return  Returns the orgName.
     */
    public String getOrgName() 
    {
        return orgName;
    }

    /**
     * @return  Returns the userId.
     */
    public Long getUserId() 
    {
        return userId;
    }

    /**
     * @param  firstName  The firstName to set.
     */
    public void setFirstName(String firstName) 
    {
        this.firstName = firstName;
    }

    /**
     * @param  lastName  The lastName to set.
     */
    public void setLastName(String lastName) 
    {
        this.lastName = lastName;
    }

    /**
     * @param  login  The login to set.
     */
    public void setLogin(String login) 
    {
        this.login = login;
    }

    /**
     * @param  orgDescription  The orgDescription to set.
     */
    public void setOrgDescription(String orgDescription) 
    {
        this.orgDescription = orgDescription;
    }

    /**
     * @param  orgId  The orgId to set.
     */
    public void setOrgId(Long orgId) 
    {
        this.orgId = orgId;
    }

    /**
     * @param  orgName  The orgName to set.
     */
    public void setOrgName(String orgName) 
    {
        this.orgName = orgName;
    }

    /**
     * @param  userId  The userId to set.
     */
    public void setUserId(Long userId) 
    {
        this.userId = userId;
    }
    /**
     * @return  Returns the right.
     */
    public Integer getRight() 
    {
        return right;
    }
    /**
     * @param  right  The right to set.
     */
    public void setRight(Integer right) 
    {
        this.right = right;
    }
    /**
     * @return  Returns the accountHome.
     */
    public boolean isAccountHome() 
    {
        return accountHome;
    }
    /**
     * @param  accountHome  The accountHome to set.
     */
    public void setAccountHome(boolean accountHome) 
    {
        this.accountHome = accountHome;
    }
    
    /**
     * Only the user id, login, organisation name, right and accountHome are appended; the names,
     * organisation id, description and account-organisation flag do not appear in the output. The
     * labels are used exactly as written.
     */
    public String toString() 
    {
        return new ToStringBuilder(this).append("user uid", userId).append("login ", login)
        .append("organisation", orgName).append("right", right)
        .append("accountHome", accountHome).toString();
    }


    public boolean isOrgAccountOrganisation() {
        return orgAccountOrganisation;
    }


    public void setOrgAccountOrganisation(boolean orgAccountOrganisation) {
        this.orgAccountOrganisation = orgAccountOrganisation;
    }
}
