/*
 * Serializable value holder with no fields: any two instances compare equal, share hash code 17
 * and print as "{}", so subclasses that add data need to override all three.
 */
package com.renletia.ld.util.interfaces;

import java.io.Serializable;

public class BaseEntityData implements Serializable {

		static final long serialVersionUID = 6977266775799596823L;
		
		public BaseEntityData() {
		}
		
		/**
		 * Copies nothing, because the class holds no state.
		 */
		public BaseEntityData(BaseEntityData otherData) {
		}
		
		public String toString() {
			StringBuffer str = new StringBuffer("{");
			str.append('}');
			return(str.toString());
		}

		public boolean equals(Object pOther) {
			if (pOther instanceof BaseEntityData) {
				BaseEntityData lTest = (BaseEntityData) pOther;
				boolean lEquals = true;
				return lEquals;
			}
			else {
				return false;
			}

		}
		
		public int hashCode() {
			int result = 17;
			
			return result;
		}
}
