package com.renletia.ld.activities.authoring;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helpers for the hashtables (WDDX structs) exchanged with the authoring client. A Hashtable
 * rejects null values, so nulls are sent as "" or -1.
 */
class HashtableUtils {

    /**
     * @return the string, or "" for null
     */
    public static String getValue(String value) {
        return (value != null) ? value : "";
    }

    /**
     * @return the integer, or -1 for null
     */
    public static Integer getIdInteger(Integer value) {
        return (value != null) ? value : new Integer(-1);
    }

    /**
     * @return the array stored under key as a Vector, or null if there is none
     */
    public static Vector getCollectionDataFromHashTable(String key, Hashtable table) {
        Object data = table.get(key);
        return (data == null || data instanceof Vector) ? (Vector) data : new Vector((Collection) data);
    }
}
