package com.renletia.ld.usermanagement.comparators;

import com.renletia.ld.usermanagement.UserMembershipData;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator class used to compare instances of UserMembershipData with null fields handled
 */
public class UserMembershipDataComparator implements Comparator, Serializable {
    private static final long serialVersionUID = 6923637574417956814L;

    /**
     * Orders by organisation name, then by organisation id. Null objects, and then null names,
     * sort before non-null ones. For example, the names null, "B", "A" sort as null, "A", "B".
     */
    public int compare(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return compareNull(o1, o2);
        } else {
            String name1 = ((UserMembershipData) o1).getOrgName();
            String name2 = ((UserMembershipData) o2).getOrgName();
            int retValue = -1;
            if (name1 == null || name2 == null) {
                retValue = compareNull(name1, name2);
            } else {
                retValue = name1.compareTo(name2);
                // If the organisation names are equal, then compare the organisation id
                if (retValue == 0) {
                    Long sid1 = ((UserMembershipData) o1).getOrgId();
                    Long sid2 = ((UserMembershipData) o2).getOrgId();
                    // When organisation names tie, the id decides, so different organisations with
                    // the same name stay distinct. Both ids must be non-null here.
                    retValue = sid1.compareTo(sid2);
                }
            }
            return retValue;
        }
    }

    /**
     * Compare where any of the compared fields was null
     */
    private int compareNull(Object o1, Object o2) {
        // Results: (null, null) gives 0, (null, x) gives -1, and (x, null) gives 1.
        if (o1 == null) {
            return o2 == null ? 0 : -1;
        } else {
            return 1;
        }
    }


}
