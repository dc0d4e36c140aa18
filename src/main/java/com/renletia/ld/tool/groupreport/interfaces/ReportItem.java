/*
 * Remote component interface of the ReportItem entity bean: a heading and body text tied to a task
 * instance id and identified by sid. getData returns all four fields as one ReportItemData, and no
 * setter for sid is exposed.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

public interface ReportItem extends
      BaseEntity {

   public void setHeading(String pHeading) throws RemoteException;

   public ReportItemData getData() throws RemoteException;

   public String getHeading() throws RemoteException;

   public String getBody() throws RemoteException;

   public void setTaskInstanceId(long pTaskInstanceId) throws RemoteException;

   public long getTaskInstanceId() throws RemoteException;

   public void setBody(String pBody) throws RemoteException;

   public int getSid() throws RemoteException;

}
