/*
 * Marker home interface for entity beans, adding nothing to EJBHome.
 */
package com.renletia.ld.util.interfaces;

import javax.ejb.EJBHome;

public interface BaseEntityHome extends EJBHome {
		
}
