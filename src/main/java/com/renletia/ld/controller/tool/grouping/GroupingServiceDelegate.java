/*
 * Client-side static helpers that look up the grouping session bean's home through JNDI, create a
 * fresh bean instance for each call, invoke one method and then remove the instance. Naming,
 * remote, creation and removal failures are all converted to SystemException.
 */
package com.renletia.ld.controller.tool.grouping;

import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.tool.grouping.interfaces.GroupingService;
import com.renletia.ld.controller.tool.grouping.interfaces.GroupingServiceHome;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.util.EJBHomeFactory;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * Client-side access to the grouping service EJB. 
 */
public class GroupingServiceDelegate {
     
    /**
     * Assigns one user to a subgroup of the task instance's grouping through the bean; a
     * ToolException from the bean reaches the caller unchanged.
     */
    public static void updateGrouping(long userId, long taskInstanceId, long lsessionId) throws ToolException, SystemException {
    	try { 
    		GroupingService service =  getService();
    		service.updateGrouping(userId, taskInstanceId, lsessionId);
    		// The instance is removed only when the call returns normally.
    		remove(service);
    	} catch (RemoteException ex) {
    		throw new SystemException(ex);
    	} 
    }
    
    public static Map getGroupingData(long userId, long taskInstanceId, long lsessionId) throws UserNotFoundException, SystemException {
        try {
            GroupingService service =  getService();
            Map data = service.getGroupingData(userId, taskInstanceId, lsessionId);
            remove(service);
            return data;
        } catch (TaskInstanceNotFoundException ex) {
            throw new SystemException(ex);
        } catch (RemoteException ex) {
            throw new SystemException(ex);
        }
    }
    
    private static GroupingService getService() throws SystemException {
        try {
            // The JNDI name and the home interface must match the deployment.
            GroupingServiceHome home = (GroupingServiceHome)EJBHomeFactory.getInstance().lookup("ejb/tool/grouping/GroupingService", GroupingServiceHome.class);
            // Each call creates a new bean instance, and callers pair it with remove.
            return home.create();
        } catch (NamingException ex) {
            throw new SystemException(ex);
        } catch (RemoteException ex) {
            throw new SystemException(ex);
        } catch (CreateException ex) {
            throw new SystemException(ex);
        }
    }

    private static void remove(GroupingService service) throws SystemException {
        try {
            // RemoteException and RemoveException from releasing the bean are both wrapped in
            // SystemException.
            service.remove();
        } catch (RemoteException ex) {
            throw new SystemException(ex);
        } catch (RemoveException ex) {
            throw new SystemException(ex);
        }
    }
}
