package com.renletia.ld.activities.runtimeaccess.interfaces;

import com.renletia.ld.activities.runtimeaccess.builder.BuilderException;
import com.renletia.ld.activities.runtimeaccess.tree.DesignItem;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

/**
 * This is the remote interface for the RuntimeService bean.
 *
 */
public interface RuntimeService extends BaseSession
{
   /**
    * Called before a service is used. The learning design is returned as a tree structure.
    * @param id The root learning design id.
    * @returns The DesignItem tree
    * @throws BuilderException Thrown if the learning design cannot be built properly.    
    */
   public DesignItem getLearningDesign(long id)
      throws BuilderException, RemoteException;
         
   /**
    * Set learning design as used.
    * 
    * @param learningDesignId The root learning design id.
    * @return True if the learning design is a runnable tree, otherwise false.
    * @throws SystemException If the learning design cannot be marked as used.
    */
    public boolean setLearningDesignAsUsed(long learningDesignId)
       throws SystemException, RemoteException;  
   
}
