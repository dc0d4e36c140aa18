package com.renletia.ld.service;

import com.renletia.ld.content.Content;
import com.renletia.ld.content.ContentException;
import com.renletia.ld.content.LDContentKey;
import com.renletia.ld.content.interfaces.ContentRepository;
import com.renletia.ld.content.interfaces.ContentRepositoryHome;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.util.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * <code>ContentServiceDelegate</code> abstracts away the details of EJB interface:
 * the actual JNDI resource string, the home and interface lookup
 * <p>
 *
 */
public class ContentServiceDelegate {

    /**
	 * Gets the id of a location in the content repository
	 *
	 * @param contentKey the key of the content
	 *  @return content id
	 *	@exception ContentException 
	 */
	public static Long getContentId(LDContentKey contentKey)
		throws ContentException {
		// Every method here creates a repository bean, makes one call and removes the bean before
		// returning the result.
		try {
			ContentRepository service = getService();
			Long value =  service.getContentId(contentKey);
			remove(service);
			return value;
		} catch (java.rmi.RemoteException e) {
			// Remote failures surface as an unchecked EJBException; ContentException and
			// ControllerException from the bean pass through unchanged.
			throw new EJBException(e);
		}
	}

    /**
     * Retrieves the content of the repository matching the content id
     *
     * @param contentId is a locally issued content id
     * @return {@link Content}
     * @exception ControllerException on error
     */
    public static Content getContent(long contentId) throws ControllerException {
        try {
            ContentRepository cr = getService();
            // Returns a single item; getContents below returns every item under the same id.
            Content content = cr.getContent(contentId);
            remove(cr);
            return content;
        } catch (RemoteException re) {
            throw new EJBException(re);
        }
    }

	/**
	 * Retrieves the contents of the repository matching the content id
	 *
	 *  @param contentId is a locally issued content id
	 *  @return an array of {@link Content}
	 * @exception ControllerException on error
	 */
	public static Content[] getContents(long contentId) throws ControllerException {
        try {
            ContentRepository cr = getService();
            Content[] contents = cr.getContents(contentId);
            remove(cr);
            return contents;
        } catch (RemoteException re) {
            throw new EJBException(re);
        }
	}

	/**
	 * Issues an id for a valid location in the content repository
	 *
	 * @param learningDesignId a identifier for a learning design
     * @param contentId a content id
	 * @param learningSessionId - needed for content retrieval
	 *  @return content id
	 *	@exception ControllerException 
	 */
	public static long issueContentId(
		long learningDesignId,
		long contentId,
		long learningSessionId)
		throws ControllerException {
		try {
			ContentRepository cr = getService();
			// Argument order matters: design id, then content id, then learning session id, all
			// plain longs the compiler cannot tell apart.
			long id =
				cr.issueContentId(
					learningDesignId,
					contentId,
					learningSessionId);
			remove(cr);
			return id;
		} catch (RemoteException re) {
			throw new EJBException(re);
		}

	}
	
	/**
	 * Public, unlike the private remove; a caller using it directly owns the returned bean and
	 * must call remove on it itself.
	 */
	public static ContentRepository getService() {
		try {
			ContentRepositoryHome home =
				(ContentRepositoryHome) EJBHomeFactory.getInstance().lookup(
					"ejb/content/ContentRepository",
					ContentRepositoryHome.class);
			return home.create();
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (java.rmi.RemoteException e) {
			throw new EJBException(e);
		} catch (javax.ejb.CreateException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Remove failures become EJBException, so a result already fetched is not returned.
	 */
	private static void remove(ContentRepository cr) {
		try {
			cr.remove();
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
	}

}
