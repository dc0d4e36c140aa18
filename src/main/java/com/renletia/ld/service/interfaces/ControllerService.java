/*
 * Remote session interface with one declared call that, given a task instance id, returns
 * GroupData, or throws ControllerException, UserNotFoundException or RemoteException.
 */
package com.renletia.ld.service.interfaces;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

public interface ControllerService extends BaseSession {

	public GroupData getTaskGroup(long taskInstanceId)
		throws ControllerException, UserNotFoundException, RemoteException;
}
