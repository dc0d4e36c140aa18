/*
 * Orders DisplayOrderComparable objects ascending by display order and puts nulls first.
 */
package com.renletia.ld.tool.simpleassessment.dto;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.log4j.Logger;

public class DisplayOrderComparator implements Comparator, Serializable
{
    private static Logger log = Logger.getLogger(DisplayOrderComparator.class);

    private static final long serialVersionUID = 3232450249422387348L;

    /**
     * A null object or null display order sorts before any non-null one, and two nulls compare
     * equal; orders 3, null, 1 sort as null, 1, 3. Equal display orders compare as 0, so a TreeSet
     * using this comparator keeps only one of them. A non-null argument that is not
     * DisplayOrderComparable throws ClassCastException.
     */
    public int compare(Object o1, Object o2)
    {
    	if (o1 == null || o2 == null) {
    		return compareNull(o1, o2);
    	}
    	
        DisplayOrderComparable c1 = (DisplayOrderComparable) o1; 
        DisplayOrderComparable c2 = (DisplayOrderComparable) o2;
        
        if (c1.getDisplayOrder() == null || c2.getDisplayOrder() == null) {
        	return compareNull(c1.getDisplayOrder(), c2.getDisplayOrder());        	
        } 
        else {
        	return c1.getDisplayOrder().compareTo(c2.getDisplayOrder());
        }
    }
    
    /**
     * Called only when at least one argument is null: returns -1 when only o1 is null, 0 when both
     * are, and 1 when only o2 is.
     */
    private int compareNull(Object o1, Object o2) {
    	if (o1 == null) {
    		return (o2 != null)? -1 : 0;
    	}
    	else {
    		return 1;
    	}
    }
}
