/*
 * Local component interface of the journal entry entity. It has the same operations as the remote
 * JrnlEntry but no RemoteException, since local calls stay inside the same JVM. getData still
 * returns the JrnlEntryData value object.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import java.util.Date;

public interface JrnlEntryLocal extends javax.ejb.EJBLocalObject
{
    
    public String getBody(  ) ;
    
    public Date getCreateDate(  ) ;
    
    public JrnlEntryData getData(  ) ;
    
    public boolean getEditable(  ) ;
    
    public Date getLastEditDate(  ) ;
    
    public String getScope(  ) ;
    
    public Long getSequenceId(  ) ;
    
    public long getSid(  ) ;
    
    public Long getTaskInstanceId(  ) ;
    
    public String getTitle(  ) ;
    
    public long getUserId(  ) ;
    
    public boolean inScope( String scope ) ;
    
    public void setEditable( boolean editable ) ;
    
    public void setSequenceId( Long sequenceId ) ;
    
    public void update( String title, String body, String scope, boolean editable ) ;

}
