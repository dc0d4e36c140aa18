/*
 * Serializable value object carrying an organisation's fields plus, optionally, sorted maps of its
 * users, its child organisations and a user's rights on those children. The long constructor
 * stores the given maps, while the short one leaves all three null. addChildOrganisationsFromEJB
 * later fills the child maps from local organisation entities, asking each one for a user's right.
 * equals and hashCode rest only on sid and name, so copies that differ in other fields compare
 * equal.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.OrganisationLocal;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * Information identifying and organisation to other components
 */
public class OrganisationCompleteData implements Serializable {
	
	private static final long serialVersionUID = 6872645655886600934L; 
    private Long sid;

    private String name;

    private String description;

    private boolean accountOrganisation;

    private boolean visible;

    // key is user sid, value is user name
    private SortedMap users = null;

    // key is organisation sid, value is organisation name
    private SortedMap childOrganisations = null;

    // key is organisation sid, value is right
    private SortedMap childOrganisationRights = null;

    private Long parentOrganisationSid;

    private boolean readOnly;

    private static Logger log = Logger.getLogger(UserManagementServiceBean.class);


    /**
     * The maps are stored as passed, not copied, so later changes made by the caller show through
     * this object.
     */
    public OrganisationCompleteData(Long sid, String name, String description, boolean accountOrganisation,
            SortedMap users, SortedMap childOrganisations, SortedMap childOrganisationRights, Long parentOrganisationSid,
            boolean readOnly, boolean visible) {
        this.setSid(sid);
        this.setName(name);
        this.setDescription(description);
        this.setAccountOrganisation(accountOrganisation);
        this.setUsers(users);
        this.setChildOrganisations(childOrganisations);
        this.setChildOrganisationRights(childOrganisationRights);
        this.setParentOrganisationSid(parentOrganisationSid);
        this.setReadOnly(readOnly);
        this.setVisible(visible);
    }

    /**
     * Leaves users, child organisations and child rights null; getChildOrganisations returns null
     * until addChildOrganisationsFromEJB or a setter fills it.
     */
    public OrganisationCompleteData(Long sid, String name, String description, boolean accountOrganisation,
            Long parentOrganisationSid, boolean readOnly, boolean visible) {
        this.setSid(sid);
        this.setName(name);
        this.setDescription(description);
        this.setAccountOrganisation(accountOrganisation);
        this.setParentOrganisationSid(parentOrganisationSid);
        this.setReadOnly(readOnly);
        this.setVisible(visible);
    }

    /**
     * Does nothing for a null set. Each child's sid maps to its name, and the rights map gets an
     * entry only when the child reports a right for userId. For example, children 4 and 9, where
     * the user is a member only of 9 with right 2, yield names for 4 and 9 and rights {9=2}.
     */
    public void addChildOrganisationsFromEJB(Set ejbOrganisations, Long userId) {
        if (ejbOrganisations == null)
            return;
        // Both maps are created together and only when the child map is null, so earlier entries
        // are kept and new ones appended. TreeMap keeps the keys in ascending sid order.
        if (this.getChildOrganisations() == null) {
            this.setChildOrganisations(new TreeMap());
            this.setChildOrganisationRights(new TreeMap());
        }
        Iterator iter = ejbOrganisations.iterator();
        while (iter.hasNext()) {
            OrganisationLocal element = (OrganisationLocal) iter.next();
            // A child already present under the same sid has its name replaced.
            this.getChildOrganisations().put(element.getSid(), element.getName());
            // the map with the organisation right will only contain rights if it exists, i.e. significance comes from it
            // being null or not
            Integer right = element.getRight(userId);
            // getRight gives null for a null userId, so in that case no rights are recorded.
            if (right != null)
                this.getChildOrganisationRights().put(element.getSid(), right);
        }
    }

    public SortedMap getChildOrganisations() {
        return childOrganisations;
    }

    public SortedMap getChildOrganisationRights() {
        return childOrganisationRights;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public Long getSid() {
        return sid;
    }

    /**
     * users (not accounts) related to this organisation
     */
    public SortedMap getUsers() {
        return users;
    }

    public void setChildOrganisations(SortedMap childOrganisations) {
        this.childOrganisations = childOrganisations;
    }

    public void setChildOrganisationRights(SortedMap childOrganisationRights) {
        this.childOrganisationRights = childOrganisationRights;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setUsers(SortedMap users) {
        this.users = users;
    }

    /**
     * Only sid and name decide equality, each compared null-safely; description, flags and maps
     * are ignored. Two copies with sid 5 and name "A" are equal even if one is read-only.
     */
    public boolean equals(Object pOther) {
        boolean lEquals = false;
        if (pOther instanceof OrganisationCompleteData) {
            lEquals = true;
            OrganisationCompleteData lTest = (OrganisationCompleteData) pOther;
            lEquals = lEquals && (this.sid == null ? lTest.sid == null : this.sid.equals(lTest.sid));
            if (this.name == null)
                lEquals = lEquals && (lTest.name == null);
            else
                lEquals = lEquals && (this.name.equals(lTest.name));
        }
        return lEquals;
    }

    /**
     * Combines the same two fields as equals, so equal objects get equal hashes: the sid hash
     * times 31 plus the name hash, with 0 for each null.
     */
    public int hashCode() {
        int lHash = (this.sid == null ? 0 : this.sid.hashCode());
        return 31 * lHash + (this.name == null ? 0 : this.name.hashCode());
    }

    public String toString() {
        // Prints only the sizes of the user and child maps, using 0 when a map is null; visible
        // and the child rights are not included.
        int numUsers = users != null ? users.size() : 0;
        int numChild = childOrganisations != null ? childOrganisations.size() : 0;
        return new ToStringBuilder(this).append("sid", sid).append("name", name).append("description", description)
                .append("accountOrganisation", accountOrganisation).append("# users", numUsers).append(
                        "# child organisations", numChild).append("parent org sid", parentOrganisationSid).append(
                        "readOnly", readOnly).toString();
    }

    /**
     * whether this is a read-only version of the organisation. This doesn't indicate the current user's rights.
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isAccountOrganisation() {
        return accountOrganisation;
    }

    public void setAccountOrganisation(boolean accountOrganisation) {
        this.accountOrganisation = accountOrganisation;
    }

    public Long getParentOrganisationSid() {
        return parentOrganisationSid;
    }

    public void setParentOrganisationSid(Long parentOrganisationSid) {
        this.parentOrganisationSid = parentOrganisationSid;
    }
}
