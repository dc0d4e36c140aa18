package com.renletia.ld.activities.authoring.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view with the same methods as LDAuthoringService. There is no RemoteException because
 * callers share the bean's JVM.
 */
public interface LDAuthoringServiceLocal extends EJBLocalObject {
	
	public String learningDesignRequestWDDX(Long input, String input2);
	
	public String learningDesignListWDDX(boolean validDesignsOnly, String input);
	
	 public String libraryContentsRequestWDDX(Long libId, String input);
	 
 	public String deleteLearningDesignWDDX(Long sid, String userSessionAndRole);
 	
 	public String deleteLibraryWDDX(Long libId, String userSessionAndRole);

 	public String deleteLibraryPackageWDDX(Long toolId, String userSessionAndRole);
 	
	public String storeLDDataWDDX(String input, String mode);

}
