/*
 * Abstract container-managed entity for an organisation: the container supplies the abstract field
 * and relationship accessors, and this class adds the logic built on them. ejbCreate gives a new
 * organisation its sid from the inherited nextId. updateMembership and getRight both walk the
 * membership relationship, the first to add or change a user's membership, the second to read a
 * user's right. getRightDescription turns that right into text through Rights.convertRight.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.OrganisationData;
import com.renletia.ld.usermanagement.interfaces.OrganisationLocal;
import com.renletia.ld.usermanagement.interfaces.OrganisationMembershipLocal;
import com.renletia.ld.usermanagement.interfaces.OrganisationMembershipUtil;
import com.renletia.ld.usermanagement.interfaces.OrganisationPK;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserLocal;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Iterator;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Organisation EJB class.
 * <ul>
 * <li>All business logic for an organisation should be provided in this class.
 * <li>All getters and setters declared here as abstract methods are implemented by the CMP subclass and the
 * container.
 * </ul>
 */
public abstract class OrganisationBean extends BaseEntityBean
{
    private static Logger log = Logger.getLogger(OrganisationBean.class);
    public static final long INVALID_ORGANISATION_ID = -1L;

    /**
     * primary key
     */
    public abstract Long getSid();

    public abstract void setSid(Long sid);

    /**
     * name of organisation
     */
    public abstract String getName();

    public abstract void setName(String s);

    /**
     * description of organisation
     */
    public abstract String getDescription();

    public abstract void setDescription(String s);

    /**
     * Returns null, as container-managed entities do; the container builds the key from the sid
     * set here.
     */
    public OrganisationPK ejbCreate() throws CreateException
    {
        setSid(new Long(this.nextId()));
        return null;
    }

    public void ejbPostCreate()
    {
    }

    /**
     * memberships of users in this organisation
     */
    public abstract Set getMembership();

    public abstract void setMembership(Set membership);

    /**
     * Updates the first membership whose user equals the given user or, when none matches, creates
     * one. The right and the home-account flag are written in both cases, and the membership is
     * returned.
     */
    public OrganisationMembershipLocal updateMembership(ShwaaUserLocal user, Integer right, boolean homeAccount) throws NamingException, CreateException
    {
        if (log.isDebugEnabled()) 
        {
            log.debug("updateMembership: user" + (user != null?user.getData().toString(): "null") + " right " + right); //$NON-NLS-1$
        }
        Set members = getMembership();
        // A null right falls back to Rights.MEMBERSHIP, the same right a new membership gets in
        // its own ejbCreate.
        Integer newRight = right != null?right: Rights.MEMBERSHIP;
        Iterator iter = members.iterator();
        OrganisationMembershipLocal member = null;
        // The loop stops at the first match, so only one existing membership is changed.
        while (member == null && iter.hasNext())
        {
            OrganisationMembershipLocal element = (OrganisationMembershipLocal) iter.next();
            if (element.getUser().equals(user)) 
            {
                log.debug("member matched, updating right and homeAccount!"); //$NON-NLS-1$
                element.setRight(newRight);
                element.setAccountHome(homeAccount);
                member = element;
            }
        }
        if (member == null) 
        { // not a current member
            log.debug("Adding new user"); //$NON-NLS-1$
            // The user must not be null on this path, because user.getMemberships() is called on
            // it. The new membership is tied to both sides by adding it to this organisation's set
            // and to the user's set, not through setUser or setOrganisation.
            member = OrganisationMembershipUtil.getLocalHome().create();
            member.setRight(newRight);
            member.setAccountHome(homeAccount);
            members.add(member);
            user.getMemberships().add(member);
        }
        return member;
    }

    /**
     * relationship to child organisations
     */
    public abstract Set getChildOrganisations();

    public abstract void setChildOrganisations(Set s);

    /**
     * relationship to parent organisation
     */
    public abstract OrganisationLocal getParentOrganisation();

    public abstract void setParentOrganisation(OrganisationLocal parent);

    /**
     * value object holding the organisation's fields
     */
    public abstract OrganisationData getData();

    public abstract boolean getAccountOrganisation();

    public abstract void setAccountOrganisation(boolean accountOrganisation);

    /**
     * Returns null, not a description, when the user has no right here.
     */
    public String getRightDescription(Long userId)
    {
        Integer right = getRight(userId);
        if (right != null)
            return Rights.convertRight(right);
        else
            return null;
    }

    /**
     * Returns the right of the first membership whose user uid equals userId, or null when userId
     * is null or nothing matches. For example, memberships for uids 3 and 7 with rights 2 and 5
     * give 5 for userId 7 and null for 9. A matching membership with a null right does not stop
     * the search.
     */
    public Integer getRight(Long userId)
    {
        if (userId == null)
            return null;
        Integer right = null;
        Iterator iter = getMembership().iterator();
        while (right == null && iter.hasNext())
        {
            OrganisationMembershipLocal element = (OrganisationMembershipLocal) iter.next();
            if (element.getUser().getUid() == userId.longValue())
            {
                right = element.getRight();
            }
        }
        return right;
        
    }

    /**
     * Is this organisation visible to non-administrators?
     * 
     * @return true if visible, false if not
     */
    public abstract boolean getVisible();

    public abstract void setVisible(boolean visible);
}
