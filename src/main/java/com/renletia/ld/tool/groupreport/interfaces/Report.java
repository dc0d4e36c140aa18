/*
 * Remote component interface of the Report entity bean: one group report tied to a task instance,
 * holding its items, title, group name, scribe, output content id and learners. Agreement is
 * tracked per member through the add, clear and count methods, alongside a minimum number to agree
 * and a current agreement level. getData returns the scalar fields together as one ReportData.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Collection;

public interface Report extends
      BaseEntity {

   /**
    * Items travel as a raw Collection whose element type is not checked at compile time.
    */
   public Collection getReportItems() throws RemoteException;

   public void setReportItems(java.util.Collection pReportItems) throws RemoteException;

   public int getSid() throws RemoteException;

   /**
    * Takes a long, while ReportHome.findByTaskInstanceId looks reports up by an int.
    */
   public void setTaskInstanceId(long pTaskInstanceId) throws RemoteException;

   public long getTaskInstanceId() throws RemoteException;

   public boolean isComplete() throws RemoteException;

   public ReportData getData() throws RemoteException;

   public boolean getAdvancedMode() throws RemoteException;

   public String getGroupName() throws RemoteException;

   public String getScribeUsername() throws RemoteException;

   /**
    * Returns a boxed Long, unlike the primitive long passed to setScribe.
    */
   public Long getScribeUserId() throws RemoteException;

   public int getMinNumberToAgree() throws RemoteException;

   public String getTitle() throws RemoteException;

   public int getCurrentAgreementLevel() throws RemoteException;

   public void setMinNumberToAgree(int pMinNumberToAgree) throws RemoteException;

   public void setTitle(String pTitle) throws RemoteException;

   public void setAdvancedMode(boolean pAdvancedMode) throws RemoteException;

   public void setGroupName(String pGroupName) throws RemoteException;

   public void setOutputContentId(Long pOutputContentId) throws RemoteException;

   public void setScribe(long pUserId) throws RemoteException;

   public void addDisagreedMember(long pUserId) throws RemoteException;

   public boolean isGroupMember(long pUserId) throws RemoteException;

   public void addAgreedMember(long pUserId) throws RemoteException;

   public void clearAllMemberAgreement() throws RemoteException;

   public void clearIndividualMemberAgreement(long pUserId) throws RemoteException;

   public int getNumAgreed() throws RemoteException;

   public boolean forceCompletion(long pUserId) throws RemoteException;

   public int getNumDisagreed() throws RemoteException;

   public void addReportLearner(ReportLearnerLocal pLearner) throws RemoteException;

   public Long getOutputContentId() throws RemoteException;

   public Collection getReportLearners() throws RemoteException;

}
