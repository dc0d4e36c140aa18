/*
 * Local view of the remote ContentRepository's operations, for callers in the same container: the
 * signatures match but none declares RemoteException, and it extends EJBLocalObject rather than
 * BaseSession.
 */
package com.renletia.ld.content.interfaces;

import com.renletia.ld.content.Content;
import com.renletia.ld.content.ContentException;
import com.renletia.ld.content.LDContentKey;
import com.renletia.ld.controller.ControllerException;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for ContentRepository.
 */
public interface ContentRepositoryLocal extends EJBLocalObject {

	public Content getContent(long contentId)
		throws ControllerException;

	public Content[] getContents(long contentId)
		throws ControllerException;

	public void setContent(long contentId, Content content)
		throws ControllerException;

	public long setContent(Content content)
		throws ControllerException;

	/**
	 * Declares no checked exception at all.
	 */
	public long issueContentId(long learningDesignId, long learningDesignContentId, long learningSessionId);

	public Long getContentId(LDContentKey contentKey)
		throws ContentException;

	public void deleteContent(long contentId)
		throws ControllerException;
}
