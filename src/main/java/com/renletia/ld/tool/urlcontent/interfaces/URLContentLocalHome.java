/*
 * Local home of the URLContent entity, found under JNDI_NAME or COMP_NAME. It creates entities and
 * finds them by URLContentPK or by task instance id, with no RemoteException because the calls
 * stay inside one JVM.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * This interface defines the Local Home interface for the URLContent EJB.
 */
public interface URLContentLocalHome
   extends EJBLocalHome
{
   
   public static final String JNDI_NAME = "tool/urlcontent/URLContentLocal";
   public static final String COMP_NAME = "java:comp/env/ejb/tool/urlcontent/URLContentLocal";

   public URLContentLocal create()
      throws CreateException;

   public URLContentLocal findByPrimaryKey(URLContentPK key)
         throws FinderException;
      
   public Collection findByTaskInstanceId(int taskInstanceId)
       throws FinderException;
}
