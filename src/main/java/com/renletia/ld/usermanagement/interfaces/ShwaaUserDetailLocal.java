/*
 * Local EJB view of a user detail record: organisation, department, job title, email, address,
 * phone, mobile and fax, each a String with its own getter and setter. The uid has only a getter,
 * so it cannot be changed through this view.
 */
package com.renletia.ld.usermanagement.interfaces;

import javax.ejb.EJBLocalObject;

public interface ShwaaUserDetailLocal extends EJBLocalObject
{
   // Public --------------------------------------------------------
   public Long getUid();
   
   public String getOrganisation();
   
   public void setOrganisation(
      String organisation
   );
   
   public String getDepartment();
   
   public void setDepartment(
      String department
   );
   
   public String getJobTitle();
   
   public void setJobTitle(
      String job_title
   );
   
   public String getEmail();
   
   public void setEmail(
      String email
   );
   
   public String getAddress();
   
   public void setAddress(
      String address
   );
   
   public String getPhone();
   
   public void setPhone(
      String phone
   );

   public String getMobile();
   
   public void setMobile(
      String mobile
   );

   public String getFax();
   
   public void setFax(
      String fax
   );

}
