/*
 * Remote component interface of the URLContent entity. A client holding it reads and writes one
 * content record's task instance id, tool type, title, description, four submission flags,
 * completion minimum and define-later flag, and reaches its learner and entry relations. Every
 * method declares RemoteException because each call goes through the container's remote layer. The
 * sid key has a getter but no setter here, so it can't be changed through this view.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * This interface defines the Remote interface for the URLContent EJB.
 */
public interface URLContent
   extends BaseEntity
{

   /**
    * Bundles all scalar fields into one serializable URLContentData, so a client gets them in a
    * single remote call rather than one call per getter.
    */
   public URLContentData getData()
      throws RemoteException;

   public int getSid()
      throws RemoteException;
   
   public long getTaskInstanceId()
      throws RemoteException;

   public void setTaskInstanceId(long taskInstanceId)
      throws RemoteException;    

   public String getToolType()
      throws RemoteException;
      
   public void setToolType(String toolType)
      throws RemoteException;

   public String getTitle()
      throws RemoteException;

   public void setTitle(String title)
      throws RemoteException;

   public String getDescription()
      throws RemoteException;

   public void setDescription(String description)
      throws RemoteException;
   
   public boolean getStaffSubmissionRuntimeURL()
      throws RemoteException;
      
   public void setStaffSubmissionRuntimeURL(boolean staffSubmissionRuntimeURL)
      throws RemoteException;  
   
   public boolean getLearnerSubmissionRuntimeURL()
      throws RemoteException;
      
   public void setLearnerSubmissionRuntimeURL(boolean learnerSubmissionRuntimeURL)
      throws RemoteException;  

   public boolean getStaffSubmissionRuntimeFile()
      throws RemoteException;
      
   public void setStaffSubmissionRuntimeFile(boolean staffSubmissionRuntimeFile)
      throws RemoteException;  
   
   public boolean getLearnerSubmissionRuntimeFile()
      throws RemoteException;
      
   public void setLearnerSubmissionRuntimeFile(boolean learnerSubmissionRuntimeFile)
      throws RemoteException;    
   
   public int getMinNumToComplete()
      throws RemoteException;
      
   public void setMinNumToComplete(int minNumToComplete)
      throws RemoteException;    

   /**
    * Boxed Boolean, unlike the four primitive flags, so a null third state can be carried through.
    */
   public Boolean getDefineLater()
      throws RemoteException;
            
   public void setDefineLater(Boolean defineLater)
      throws RemoteException;              
   
   /**
    * Raw Collection types; this interface does not fix the element type.
    */
   public Collection getLearners()
      throws RemoteException;
   
   public void setLearners(Collection learners)
      throws RemoteException;
   
   public URLLearnerLocal getLearner(long learnerSid)
      throws RemoteException;
   
   public Collection getEntries()
      throws RemoteException;

   public void addEntry(URLEntryLocal entry)
      throws RemoteException;
}
