/*
 * Gives get and set access to each field of one task instance's submission settings, plus getData
 * for all of them at once. The sid and the file sequence number have no setters.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

/**
 * Remote view of the submission settings of one task instance, so every call may throw
 * RemoteException. It lists the same operations as SubmissionInfoLocal.
 */
public interface SubmissionInfo extends BaseEntity
{
    public SubmissionInfoData getData() throws RemoteException;

    /**
     * Only readable; no setSid is declared.
     */
    public int getSid() throws RemoteException;

    /**
     * A long here, while ReportSubmissionService passes task instance ids as int.
     */
    public long getTaskInstanceId() throws RemoteException;

    /**
     * Receiver id and output content id are Long, so either may be null.
     */
    public Long getReceiverId() throws RemoteException;

    public String getAddress() throws RemoteException;

    public String getTitle() throws RemoteException;

    public String getDescription() throws RemoteException;

    public String getBody() throws RemoteException;

    public Long getOutputContentId() throws RemoteException;

    public String getTempDirName() throws RemoteException;

    public String getFinalDirName() throws RemoteException;

    /**
     * Uses up the number it returns, like SubmissionInfoLocal.getFileSequenceNumber.
     */
    public long getFileSequenceNumber() throws RemoteException;

    /**
     * Each setter changes one field of the remote entity; every call is a separate remote call
     * that may throw RemoteException.
     */
    public void setTaskInstanceId(long taskInstanceId) throws RemoteException;

    public void setReceiverId(Long receiverId) throws RemoteException;

    public void setAddress(String address) throws RemoteException;

    public void setTitle(String title) throws RemoteException;

    public void setDescription(String description) throws RemoteException;

    public void setBody(String body) throws RemoteException;

    public void setOutputContentId(Long outputContentId) throws RemoteException;

    public void setTempDirName(String tempDirName) throws RemoteException;

    public void setFinalDirName(String finalDirName) throws RemoteException;
}
