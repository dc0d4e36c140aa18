/*
 * Remote business interface of the content repository session bean: callers read, store, issue ids
 * for and delete Content by a long content id, and look an id up by LDContentKey. Every method
 * declares RemoteException, since a remote EJB call can fail in transport.
 */
package com.renletia.ld.content.interfaces;

import com.renletia.ld.content.Content;
import com.renletia.ld.content.ContentException;
import com.renletia.ld.content.LDContentKey;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

/**
 * Remote interface for ContentRepository.
 */
public interface ContentRepository extends BaseSession {

	public Content getContent(long contentId)
		throws ControllerException, RemoteException;

	public Content[] getContents(long contentId)
		throws ControllerException, RemoteException;

	public void setContent(long contentId, Content content)
		throws ControllerException, RemoteException;

	public long setContent(Content content)
		throws ControllerException, RemoteException;

	/**
	 * Takes the design, design-content and session ids and, unlike the other methods, declares no
	 * business exception.
	 */
	public long issueContentId(long learningDesignId, long learningDesignContentId, long learningSessionId)
		throws RemoteException;

	public Long getContentId(LDContentKey contentKey)
		throws ContentException, RemoteException;

	public void deleteContent(long contentId)
		throws ControllerException, RemoteException;
}
