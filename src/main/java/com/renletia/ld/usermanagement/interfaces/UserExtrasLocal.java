/*
 * Local EJB view of a user's extras: a read-only uid and a disabled flag that can be read and set.
 */
package com.renletia.ld.usermanagement.interfaces;

import javax.ejb.EJBLocalObject;

public interface UserExtrasLocal extends EJBLocalObject
{
   // Public --------------------------------------------------------
   public Long getUid();
   
   public boolean getDisabled();
   
   public void setDisabled(
      boolean disabled
   );
}
