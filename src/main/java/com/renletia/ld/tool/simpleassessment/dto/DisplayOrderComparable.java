/*
 * Lets DisplayOrderComparator read and set an object's nullable display position.
 */
package com.renletia.ld.tool.simpleassessment.dto;

public interface DisplayOrderComparable {
	
	public Integer getDisplayOrder();
	
	public void setDisplayOrder(Integer displayOrder);
}
