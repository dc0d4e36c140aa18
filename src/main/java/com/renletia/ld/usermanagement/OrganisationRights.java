package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.OrganisationLocal;
import com.renletia.ld.usermanagement.interfaces.OrganisationMembershipLocal;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserLocal;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Authorisation checks over a user's organisation memberships. Each check either returns normally
 * or throws UserManagementAuthorisationException.
 */
class OrganisationRights extends Rights {

    private static Logger log = Logger.getLogger(OrganisationRights.class);


    /**
     * Checks whether user is allowed to modify <code>org</code>
     * 
     * @param org
     * @param adminUser
     * @throws UserManagementAuthorisationException
     */
    public static void checkRightsAddUserToOrganisation(OrganisationLocal org, ShwaaUserLocal adminUser) throws UserManagementAuthorisationException, UserManagementException {

        // Adding a user needs the same modify right as changing the organisation itself.
        checkModifyOrganisation(org, adminUser);
    }

    /**
     * Checks whether user is allowed to view organisation from which he wants to get a list of users and returns
     * information about the requested organisation if the check is successful
     * 
     * @param organisationId
     *            ID of organisation whose users the caller wants to get
     * @param adminUser
     *            person wanting to get list of users of an organisation
     * @return organisation corresponding to <code>organisationId</code>
     * @throws UserManagementAuthorisationException
     *             thrown if <code>adminUser</code> is not authorised to get a list of users of organisation with
     *             <code>organisationId</code>
     */
    public static OrganisationLocal checkRightsSelectOrganisation(Long organisationId, ShwaaUserLocal adminUser) throws UserManagementAuthorisationException, UserManagementException {

        // Only the first membership whose organisation sid equals organisationId is examined. If
        // it lacks the select right, the check fails even when a later membership for the same
        // organisation would pass. No matching membership also fails, so a non-null result is
        // always authorised.
        Iterator iter = adminUser.getMemberships().iterator();
        boolean authorised = false;
        OrganisationLocal org = null;
        while (org == null && iter.hasNext()) {
            OrganisationMembershipLocal currMembership = (OrganisationMembershipLocal) iter.next();
            if ((currMembership.getOrganisation().getSid().equals(organisationId))) {
                org = currMembership.getOrganisation();
                if (Rights.canSelect(currMembership.getRight()))
                {
                    authorised = true;
                }
            }
        }
        if (!authorised)
        {
            throw new UserManagementAuthorisationException("error.authorisation");
        }
        return org;
    }

    /**
     * Checks whether admin is allowed to modify information about organisation org
     * 
     * @param org
     * @param adminUser
     * @throws UserManagementAuthorisationException
     */
    public static void checkModifyOrganisation(OrganisationLocal org, ShwaaUserLocal adminUser) throws UserManagementAuthorisationException {
        // Every membership is scanned, and any one for org with the modify right authorises. A
        // null org skips the loop and always fails.
        Iterator iter = adminUser.getMemberships().iterator();
        boolean authorised = false;
        while (org != null && iter.hasNext()) {
            OrganisationMembershipLocal currMembership = (OrganisationMembershipLocal) iter.next();

            if ((currMembership.getOrganisation().getSid().equals(org.getSid()))
                    && Rights.canModify(currMembership.getRight()))
            {
                authorised = true;
            }
        }
        if (!authorised)
        {
            throw new UserManagementAuthorisationException("error.authorisation");
        }
    }


    /**
     * Checks whether user is a parent administrator for all organisations in organisationIdSet, throws
     * UserManagementAuthorisationException if authorisation fails.
     * 
     * @param organisationIdSet
     * @param adminUser
     * @throws UserManagementAuthorisationException
     */
    public static void checkModifyOrganisations(Set organisationIdSet, ShwaaUserLocal adminUser) throws UserManagementAuthorisationException {
        Iterator iter = adminUser.getMemberships().iterator();
        // Works on a copy so the caller's set is not changed. Ids are removed as they are
        // authorised, and the loop ends once all are found. An empty set passes without checking
        // anything.
        Set copySet = new HashSet(organisationIdSet);
        while (copySet.size() > 0 && iter.hasNext()) {
            OrganisationMembershipLocal currMembership = (OrganisationMembershipLocal) iter.next();
            Long currSid = currMembership.getOrganisation().getSid();
            if (copySet.contains(currSid)) {
                // Organisation found, check that it is a parent organisation
                if (Rights.canModify(currMembership.getRight())) {
                    copySet.remove(currSid);
                } else {
                    log.error("Failed authorisation for modification user " + adminUser.getData().toString()
                            + " for organisation id " + currSid);
                    throw new UserManagementAuthorisationException("error.authorisation");
                }
            }
        }
        // Any id left has no membership at all for this user, which also fails. For example, ids
        // {1, 2} with a modify membership only for 1 leave {2} and throw.
        if (copySet.size() > 0) {
            // it wasn't possible to find all organisation SIDs in user SID
            log.error("Failed authorisation for modification user " + adminUser.getData().toString()
                    + " for organisation id(s) " + copySet.toString());
            throw new UserManagementAuthorisationException("error.authorisation");
        }

    }
  
}
