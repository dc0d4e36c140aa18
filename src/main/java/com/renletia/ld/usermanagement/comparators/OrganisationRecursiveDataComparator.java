package com.renletia.ld.usermanagement.comparators;

import com.renletia.ld.usermanagement.OrganisationRecursiveData;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Simple comparator class used to compare instances of OrganisationRecursiveData with null fields handled
 */
public class OrganisationRecursiveDataComparator implements Comparator, Serializable {
    private static final long serialVersionUID = -6286177536809642547L;

    /**
     * Orders by name, then by sid. A null object sorts before a non-null one, and a null name
     * sorts before a non-null name. For example, the names null, "B", "A" sort as null, "A", "B".
     */
    public int compare(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return compareNull(o1, o2);
        } else {
            String name1 = ((OrganisationRecursiveData) o1).getName();
            String name2 = ((OrganisationRecursiveData) o2).getName();
            int retValue = -1;
            if (name1 == null || name2 == null) {
                retValue = compareNull(name1, name2);
            } else {
                retValue = name1.compareTo(name2);
                // If the names are equal, then compare the sid
                if (retValue == 0) {
                    Long sid1 = ((OrganisationRecursiveData) o1).getSid();
                    Long sid2 = ((OrganisationRecursiveData) o2).getSid();
                    // When names tie, the sid decides, so distinct entries sharing a name do not
                    // compare as equal. Both sids must be non-null here.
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
