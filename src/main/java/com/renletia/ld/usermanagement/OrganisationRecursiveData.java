/*
 * Serializable tree node describing an organisation. Each node carries the organisation's fields,
 * a read-only flag and a right, plus an array of child nodes of the same type, so a whole
 * hierarchy travels as one object. equals and hashCode use only sid and name, ignoring the
 * children and the right.
 */
package com.renletia.ld.usermanagement;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * Information identifying and organisation to other components
 */
public class OrganisationRecursiveData implements Serializable
{
    private static final long serialVersionUID = 5742568302001802316L;
    /**
     * Returned by the static getObjectType and the same for every instance.
     */
    private static final String objectType = "organisation";
    private Long sid;

    private String name;

    private String description;

    private boolean accountOrganisation;

    /**
     * May be null, in which case toString reports 0 children. The array is held by reference,
     * whether it comes from the constructor or from setChildOrganisations.
     */
    private OrganisationRecursiveData[] childOrganisations;
    
    private boolean readOnly;
    /**
     * Nullable right, printed by toString but not part of equality.
     */
    private Integer right;
    
    private static Logger log = Logger.getLogger(OrganisationRecursiveData.class);

    public OrganisationRecursiveData(Long sid, String name, String description, boolean accountOrganisation,
            OrganisationRecursiveData[] childOrganisations, boolean readOnly, Integer right)
    {
        this.setSid(sid);
        this.setName(name);
        this.setDescription(description);
        this.setAccountOrganisation(accountOrganisation);
        this.setChildOrganisations(childOrganisations);
        this.setReadOnly(readOnly);
        this.setRight(right);
    }

    public OrganisationRecursiveData[] getChildOrganisations()
    {
        return childOrganisations;
    }

    public String getDescription()
    {
        return description;
    }

    public String getName()
    {
        return name;
    }

    public Long getSid()
    {
        return sid;
    }

    public void setChildOrganisations(OrganisationRecursiveData[] s)
    {
        childOrganisations = s;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSid(Long sid)
    {
        this.sid = sid;
    }

    /**
     * Two nodes with the same sid and name are equal even when their children, right or flags
     * differ; a null field matches only null.
     */
    public boolean equals(Object pOther)
    {
        boolean lEquals = false;
        if (pOther instanceof OrganisationRecursiveData)
        {
            lEquals = true;
            OrganisationRecursiveData lTest = (OrganisationRecursiveData) pOther;
            lEquals = lEquals && (this.sid == null ? lTest.sid == null : this.sid.equals(lTest.sid));

            if (this.name == null)
            {
                lEquals = lEquals && (lTest.name == null);
            }
            else
            {
                lEquals = lEquals && (this.name.equals(lTest.name));
            }
        }
        return lEquals;
    }

    public int hashCode()
    {
        // Mirrors equals. For example, a null sid and a null name give 0, and sid 0 with a name
        // leaves only the name's hash, since 31 times 0 is 0.
        int lHash = (sid == null) ? 0 : sid.hashCode();
        lHash = 31 * lHash + ((name == null) ? 0 : name.hashCode());
        return lHash;
    }

    public String toString()
    {
        // Prints only the number of direct children, so deeper levels of the tree are not
        // expanded.
        int numChild = (childOrganisations != null) ? childOrganisations.length: 0;
        return new ToStringBuilder(this).append("sid", sid).append("name", name).append("description", description)
                .append("accountOrganisation", accountOrganisation).append("# child organisations", numChild)
                .append("readOnly", readOnly).append("right", right).toString();
    }

    /**
     * whether this is a read-only version of the organisation.
     */
    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }


    public boolean isAccountOrganisation()
    {
        return accountOrganisation;
    }

    public void setAccountOrganisation(boolean accountOrganisation)
    {
        this.accountOrganisation = accountOrganisation;
    }


    public static String getObjectType()
    {
        return objectType;
    }

    public Integer getRight()
    {
        return right;
    }

    public void setRight(Integer right)
    {
        this.right = right;
    }
}
