/*
 * JAX-RPC service that supplies the endpoint address and UserManager stubs, either at the default
 * address or at a given URL.
 */
package com.renletia.ld.ws;

public interface UserManagerService extends javax.xml.rpc.Service {
    public java.lang.String getUserManagementServiceAddress();

    public com.renletia.ld.ws.UserManager getUserManagementService() throws javax.xml.rpc.ServiceException;

    public com.renletia.ld.ws.UserManager getUserManagementService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
