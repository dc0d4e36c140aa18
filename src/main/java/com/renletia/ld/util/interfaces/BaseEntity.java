/*
 * Marker remote interface for entity beans, adding nothing to EJBObject.
 */
package com.renletia.ld.util.interfaces;

import javax.ejb.EJBObject;

public interface BaseEntity extends EJBObject {

}
