/*
 * Holds a group's sid, name and member map for transfer. Equality and hash code use only sid and
 * name, so two groups with different member maps compare equal.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;
import java.util.Map;

public class GroupData implements Serializable {

    private long sid;
    private String name;
	private Map members; /* user id -> UserNameData */

	public GroupData(){}
	
	public GroupData(long sid, String name) {
		this.sid = sid;
		this.name = name;
	}

    public GroupData(GroupData otherData) {
        sid = otherData.sid;
        name = otherData.name;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    /**
     * Prints the member count rather than the members, with 0 when the map is null.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append("sid=").append(sid).append(" ")
        .append("name=").append(name).append(" ")
        .append("members=").append(members == null ? 0 : members.size());
        str.append('}');
        return(str.toString());
    }

    public boolean equals(Object pOther) {
		if (pOther instanceof GroupData) {
			GroupData lTest = (GroupData) pOther;
			boolean lEquals = true;

			lEquals = lEquals && sid == lTest.sid;
			if (this.name == null) {
				lEquals = lEquals && lTest.name == null;
			} else {
				lEquals = lEquals && (this.name.equals(lTest.name));
			}

			return(lEquals);
		}
        
        return(false);
    }

    public int hashCode() {
    	int result = 17;

    	// The cast keeps only the low 32 bits of sid, so sids 1 and 4294967297 add the same amount
    	// to the hash. equals still tells them apart because it compares the full long.
    	result = 37 * result + (int) sid;
    	result = 37 * result + (name != null ? name.hashCode() : 0);

        return(result);
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Map getMembers() {
		return members;
	}

	public void setMembers(Map members) {
		this.members = members;
	}

}
