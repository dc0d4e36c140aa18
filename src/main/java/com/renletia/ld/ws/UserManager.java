package com.renletia.ld.ws;

public interface UserManager extends java.rmi.Remote {
    long createOrganisationForDemoServer(java.lang.String arg0, java.lang.String arg1,
			String arg2, String arg3, String arg4, boolean arg5) throws java.rmi.RemoteException;
    long createUserForDemoServer(java.lang.String arg0, java.lang.String arg1,
			String arg2, String arg3, String arg4, String arg5, String arg6,
			String arg7, String arg8, long arg9) throws java.rmi.RemoteException;
    boolean deleteUserForDemoServer(java.lang.String arg0, java.lang.String arg1,
			String arg2, long arg3) throws java.rmi.RemoteException;
    boolean deleteOrganisationForDemoServer(java.lang.String arg0, java.lang.String arg1,
			String arg2, long arg3, boolean arg4, boolean arg5) throws java.rmi.RemoteException;
    boolean addMembershipForDemoServer(java.lang.String arg0, java.lang.String arg1,
			String arg2, long arg3, long arg4) throws java.rmi.RemoteException;

    long createClass(java.lang.String arg0,java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4, java.lang.String arg5) throws java.rmi.RemoteException;
    
    java.lang.String createUser(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4, java.lang.String arg5, java.lang.String arg6, java.lang.String arg7) throws java.rmi.RemoteException;

    boolean deleteUser(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) throws java.rmi.RemoteException;

    boolean deleteOrganisation(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, boolean arg3, boolean arg4) throws java.rmi.RemoteException;

    boolean addMembership(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4) throws java.rmi.RemoteException;
		    
}
