package com.renletia.ld.activities.authoring.interfaces;

import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

/**
 * Remote interface of the authoring session bean. Every call returns a String and may throw
 * RemoteException across the RMI boundary.
 */
public interface LDAuthoringService extends BaseSession {

	public String learningDesignRequestWDDX(Long input, String input2) throws RemoteException;
	
	public String learningDesignListWDDX(boolean validDesignsOnly, String input) throws RemoteException;
	
	 public String libraryContentsRequestWDDX(Long libId, String input) throws RemoteException;
	 
 	public String deleteLearningDesignWDDX(Long sid, String userSessionAndRole) throws RemoteException;
 	
 	public String deleteLibraryWDDX(Long libId, String userSessionAndRole) throws RemoteException;

 	public String deleteLibraryPackageWDDX(Long toolId, String userSessionAndRole) throws RemoteException;
 	
	public String storeLDDataWDDX(String input, String mode) throws RemoteException;
	
}
