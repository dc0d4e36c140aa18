package com.renletia.ld.usermanagement.comparators;

import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator for users, given as UserData or ShwaaUserData, with null fields handled
 */
public class LastNameAlphabeticComparator implements Comparator, Serializable {

    /**
     * Orders by last name, then first name, then user id, so distinct users with the same name
     * stay distinct. Nulls sort before non-null values.
     */
    public int compare(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return compareNull(o1, o2);
        }
        int retValue = compareNames(name(o1, true), name(o2, true));
        if (retValue == 0) {
            retValue = compareNames(name(o1, false), name(o2, false));
        }
        if (retValue == 0) {
            retValue = id(o1).compareTo(id(o2));
        }
        return retValue;
    }

    private int compareNames(String name1, String name2) {
        if (name1 == null || name2 == null) {
            return compareNull(name1, name2);
        }
        return name1.compareTo(name2);
    }

    private static String name(Object o, boolean last) {
        if (o instanceof UserData) {
            return last ? ((UserData) o).getLastName() : ((UserData) o).getFirstName();
        }
        return last ? ((ShwaaUserData) o).getLastName() : ((ShwaaUserData) o).getFirstName();
    }

    private static Long id(Object o) {
        return (o instanceof UserData) ? ((UserData) o).getSid() : ((ShwaaUserData) o).getUid();
    }

    /**
     * Compare where any of the compared fields was null
     */
    private int compareNull(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null ? 0 : -1;
        } else {
            return 1;
        }
    }
}
