/*
 * Local home for URL learners with create and findByPrimaryKey; URLLearnerUtil.getLocalHome looks
 * it up under COMP_NAME, and JNDI_NAME is not used there.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface URLLearnerLocalHome extends EJBLocalHome
{
   String COMP_NAME="java:comp/env/ejb/tool/urlcontent/URLLearnerLocal";
   String   JNDI_NAME="tool/urlcontent/URLLearnerLocal";

   public URLLearnerLocal create()
      throws CreateException;

   public URLLearnerLocal findByPrimaryKey(URLLearnerPK key)
      throws FinderException;
}
