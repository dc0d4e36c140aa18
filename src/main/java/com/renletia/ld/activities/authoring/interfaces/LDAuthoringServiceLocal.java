/*
 * In-VM counterpart of LDAuthoringService with the same seven operations, obtained through
 * LDAuthoringServiceLocalHome. Because it extends EJBLocalObject, its calls declare no
 * RemoteException and can only be made from inside the same container.
 */
package com.renletia.ld.activities.authoring.interfaces;

import javax.ejb.EJBLocalObject;

public interface LDAuthoringServiceLocal extends EJBLocalObject {
	
	public String learningDesignRequestWDDX(Long id, String username);
	
	public String learningDesignListWDDX(boolean validOnly, String username);
	
	 public String libraryContentsRequestWDDX(Long id, String username);
	 
 	public String deleteLearningDesignWDDX(Long ldSid, String username);
 	
 	public String deleteLibraryWDDX(Long librarySid, String username);

 	public String deleteLibraryPackageWDDX(Long packageSid, String username);
 	
	public String storeLDDataWDDX(String ldWddxPacket, String username);

}
