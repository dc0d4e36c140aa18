/*
 * Remote component interface of the task boilerplate entity whose persistent fields
 * JrnlTaskBoilerplateCMP declares. update replaces title, body and the nullable output content id
 * together. getData returns all fields as one value object.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

public interface JrnlTaskBoilerplate extends BaseEntity
{
    public String getBody(  ) throws RemoteException ;

    public com.renletia.ld.tool.jrnl.interfaces.JrnlTaskBoilerplateData getData(  )
                                                                    throws RemoteException ;

    public Long getOutputContentId() throws RemoteException;
    
    public long getSid(  ) throws RemoteException ;

    public long getTaskInstanceId(  ) throws RemoteException ;

    public String getTitle(  ) throws RemoteException ;

    public void update( String title, String body, Long outputContentId ) throws RemoteException ;

}
