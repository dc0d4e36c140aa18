/*
 * Local component interface of the URLContent entity for callers in the same container. It mirrors
 * the remote URLContent methods one for one, declares no RemoteException, and extends
 * EJBLocalObject rather than BaseEntity.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * This interface defines the Local interface for the URLContent EJB.
 */
public interface URLContentLocal
   extends EJBLocalObject
{

   public URLContentData getData();

   public int getSid();

   public long getTaskInstanceId();
   
   public void setTaskInstanceId(long taskInstanceId);

   public String getToolType();

   public void setToolType(String toolType);

   public String getTitle();

   public void setTitle(String title);

   public String getDescription();

   public void setDescription(String description);
   
   public boolean getStaffSubmissionRuntimeURL();
   
   public void setStaffSubmissionRuntimeURL(boolean staffSubmissionRuntimeURL);
   
   public boolean getLearnerSubmissionRuntimeURL();
      
   public void setLearnerSubmissionRuntimeURL(boolean learnerSubmissionRuntimeURL);

   public boolean getStaffSubmissionRuntimeFile();
      
   public void setStaffSubmissionRuntimeFile(boolean staffSubmissionRuntimeFile);   
   
   public boolean getLearnerSubmissionRuntimeFile();
      
   public void setLearnerSubmissionRuntimeFile(boolean learnerSubmissionRuntimeFile);
   
   public int getMinNumToComplete();
   
   public void setMinNumToComplete(int minNumToComplete);
   
   public Boolean getDefineLater();
   
   public void setDefineLater(Boolean defineLater);
   
   /**
    * Raw Collection; this interface does not fix the element type.
    */
   public Collection getLearners();
   
   public void setLearners(Collection learners);
   
   public URLLearnerLocal getLearner(long learnerSid);      
   
   public Collection getEntries();

   /**
    * Takes a local entry reference, so only entities from the same container can be passed.
    */
   public void addEntry(URLEntryLocal entry);
}
