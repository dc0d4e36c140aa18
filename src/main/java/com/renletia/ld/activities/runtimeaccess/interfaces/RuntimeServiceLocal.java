package com.renletia.ld.activities.runtimeaccess.interfaces;

import com.renletia.ld.activities.runtimeaccess.builder.BuilderException;
import com.renletia.ld.activities.runtimeaccess.tree.DesignItem;
import com.renletia.ld.util.exception.SystemException;

import javax.ejb.EJBLocalObject;

/**
 * This is the local interface for RuntimeServiceBean bean.
 *
 */
public interface RuntimeServiceLocal extends EJBLocalObject
{

   /**
    * Called before a service is used. The learning design is returned as a tree structure.
    * @param id Root of a learning design
    * @returns Learning design in a checkable form
    * @throws BuilderException If the learning design cannot be built properly
    */
   public DesignItem getLearningDesign(long id)
      throws BuilderException;
         
   /**
    * Set learning design as used.
    * 
    * @param learningDesignId Root of a learning design
    * @return True if the learning design is a runnable tree, otherwise false.
    */
    public boolean setLearningDesignAsUsed(long learningDesignId)
       throws SystemException;  
   
}
