/*
 * Local home used to create or find user detail entities.
 */
package com.renletia.ld.usermanagement.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ShwaaUserDetailLocalHome extends EJBLocalHome
{
   // Constants -----------------------------------------------------
   public final static String COMP_NAME = "java:comp/env/ejb/usermanagement/ShwaaUserDetail";
   public final static String JNDI_NAME = "usermanagement/ShwaaUserDetail";
   
   // Public --------------------------------------------------------
   public ShwaaUserDetailLocal create(Long uid)
      throws CreateException;
   
   /**
    * Looks up by ShwaaUserDetailPK, whose equality rests only on its uid; create takes that same
    * uid value directly.
    */
   public ShwaaUserDetailLocal findByPrimaryKey(ShwaaUserDetailPK key)
      throws FinderException;

}
