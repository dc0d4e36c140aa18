/*
 * Local home for creating UserExtras entities from a uid and finding them by UserExtrasPK.
 */
package com.renletia.ld.usermanagement.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UserExtrasLocalHome extends EJBLocalHome
{
   // Constants -----------------------------------------------------
   public final static String COMP_NAME = "java:comp/env/ejb/usermanagement/UserExtras";
   public final static String JNDI_NAME = "usermanagement/UserExtras";
   
   // Public --------------------------------------------------------
   public UserExtrasLocal create(Long uid)
      throws CreateException;
   
   /**
    * The key wraps the same Long uid that create takes, and its equality depends only on that uid.
    */
   public UserExtrasLocal findByPrimaryKey(UserExtrasPK key)
      throws FinderException;

}
