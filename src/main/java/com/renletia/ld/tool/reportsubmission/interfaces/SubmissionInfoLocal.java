/*
 * Local view of one submission entity: a getter for each stored value, getData returning them all
 * as one SubmissionInfoData, and setters. There is no setSid and no setter for the file sequence
 * number, so through this interface those two can only be read. No method declares
 * RemoteException.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import javax.ejb.EJBLocalObject;

public interface SubmissionInfoLocal extends EJBLocalObject
{
	public SubmissionInfoData getData();
    
    public int getSid();

    public long getTaskInstanceId();

    public Long getReceiverId();

    public String getAddress();

    public String getTitle();

    public String getDescription();

    public String getBody();

    public Long getOutputContentId();

    public String getTempDirName();

    public String getFinalDirName();

    public long getFileSequenceNumber();

    
	public void setTaskInstanceId(long taskInstanceId);

    public void setReceiverId(Long receiverId);

    public void setAddress(String address);

    public void setTitle(String title);

    public void setDescription(String description);

    public void setBody(String body);

    public void setOutputContentId(Long outputContentId);

    public void setTempDirName(String tempDirName);

    public void setFinalDirName(String finalDirName);
}
