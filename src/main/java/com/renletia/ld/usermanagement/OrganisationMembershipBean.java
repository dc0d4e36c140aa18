package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.OrganisationLocal;
import com.renletia.ld.usermanagement.interfaces.OrganisationMembershipData;
import com.renletia.ld.usermanagement.interfaces.OrganisationMembershipPK;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserLocal;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 * This class implements the organisation membership as an ejb. It is responsible for linking a user to an organisation
 * for the purposes of user management, together with the user's right in the organisation and whether it is the
 * user's home account.
 */
public abstract class OrganisationMembershipBean extends BaseEntityBean {
    /**
     * primary key
     */
    public abstract Long getSid();

    public abstract void setSid(Long sid);
    
    /**
     * user whose organisation is represented by that specified by accessor 'organisation'
     */
    public abstract ShwaaUserLocal getUser();
    public abstract void setUser(ShwaaUserLocal user);

    /**
     * organisation represented by user specified by accessor 'user'
     */
    public abstract OrganisationLocal getOrganisation();

    public abstract void setOrganisation(OrganisationLocal organisation);

    /**
     * user's access level for the organisation
     */
    public abstract Integer getRight();
    public abstract void setRight(Integer right);

    
    /**
     * New memberships start with Rights.MEMBERSHIP and a sid from nextId(). updateMembership then
     * overwrites the right. The null return is the CMP form, where the container derives the key.
     */
    public OrganisationMembershipPK ejbCreate() throws CreateException {
        setSid(new Long(this.nextId()));
        setRight(Rights.MEMBERSHIP);
        return null;
    }

    /**
     * User and organisation are not set here. updateMembership links them by adding the membership
     * to the organisation's and the user's sets.
     */
    public void ejbPostCreate() {
    }
    
    /**
     * value object holding the membership's fields
     */
    public abstract OrganisationMembershipData getData();
    
    public abstract boolean getAccountHome();
    public abstract void setAccountHome(boolean accountHome);


}
