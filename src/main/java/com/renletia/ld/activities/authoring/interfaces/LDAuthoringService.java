/*
 * Remote business interface of the learning design authoring session bean. Each operation takes a
 * user name and returns its result as a WDDX string. Every call can throw RemoteException because
 * it may cross a JVM boundary.
 */
package com.renletia.ld.activities.authoring.interfaces;

import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

public interface LDAuthoringService extends BaseSession {

	public String learningDesignRequestWDDX(Long id, String username) throws RemoteException;
	
	public String learningDesignListWDDX(boolean validOnly, String username) throws RemoteException;
	
	 public String libraryContentsRequestWDDX(Long id, String username) throws RemoteException;
	 
 	public String deleteLearningDesignWDDX(Long ldSid, String username) throws RemoteException;
 	
 	public String deleteLibraryWDDX(Long librarySid, String username) throws RemoteException;

 	public String deleteLibraryPackageWDDX(Long packageSid, String username) throws RemoteException;
 	
	public String storeLDDataWDDX(String ldWddxPacket, String username) throws RemoteException;
	
}
