package com.renletia.ld.content;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.util.BaseSessionBean;

import org.apache.log4j.Logger;

/**
 * The content repository acts as a point of indirection when the
 * various views wish to retrieve or store content in the learning
 * design. All operations take this form so it is possible for views
 * to access other content within the learning design than they cannot
 * (with the exception of loading a URL, the treatment of the view
 * returned etc).
 * <p>
 * Clients are expected to 'pull' content into their address space
 * (e.g. call getContent()) and then 'push' them back (e.g call
 * setContent()).
 *
 */
public abstract class ContentRepositoryBean extends BaseSessionBean {

	private static Logger log = Logger.getLogger(ContentRepositoryBean.class);

	/**
	 * Get a copy of the content item (or group of content items) that is
	 * found using the unique content id. If the content id refers to
	 * a ContentGroup the first content item of that group is returned.
	 *
	 * @param contentId the unique content identifier
	 * @return content (the content itself or selected content from the
	 * group if appropriate)
	 * @exception ControllerException thrown if there is a problem finding
	 * the content.
	 */
	public Content getContent(long contentId) throws ControllerException {

		// Returns the stored item itself, unless it is control content. For control content, the
		// first member of its group is returned instead. An empty group raises an error rather
		// than returning null.
		log.debug("getContent: contentId");

		// content dao
		Content content = ContentDAO.find(contentId);

		// if the content type is "control" (as in control
		// group, not keyboard or monitor), then the control
		// content must have content; otherwise chuck. Once
		// we have the content either send it back, or send
		// the first piece of content in the group.

		if (content.theContentType().equals(ControlContent.TYPE)) {

			ContentGroup cGroup = ((ControlContent)content).getContentGroup();

			log.debug("content group found: '" + cGroup + "'");

			// This is checked before iterating because next() on an empty iterator throws
			// NoSuchElementException, not the ControllerException callers expect.
			if (cGroup.isEmpty()) {
				throw new ControllerException("no content in content group");
			}

			// Which member counts as first depends on the group's iteration order.
			content = (Content) cGroup.iterator().next();
		}

		return content;
	}

	/**
	 * Get a list of content items that are specified by the control content.
	 * @param contentId the unique content identifier
	 * @return the contents of the control group, or the content itself
	 * @throws ControllerException
	 */
	public Content[] getContents(long contentId) throws ControllerException {

		// Unlike getContent, an empty group gives an empty array here, not an exception. Content
		// that is not control content comes back as a one-element array.
		log.debug("getContent: contentId");

		// content dao
		Content content = ContentDAO.find(contentId);

		// if the content type is "control" (as in control
		// group, not keyboard or monitor), then return the content
		// group in the control content

		if (content.theContentType().equals(ControlContent.TYPE)) {

			ContentGroup cGroup = ((ControlContent)content).getContentGroup();

			log.debug("content group found: '" + cGroup + "'");

			if (cGroup.isEmpty()) {
				return new Content[0];
			}

			return cGroup.getContentsArray();
		}

		return new Content[]{content};
	}

	/**
	 * Store the content item against the supplied unique content id.
	 * If the content id refers to a content group then the content
	 * is added to that group and the group is stored.
	 *
	 * @param contentId the unique content identifier
	 * @param content the content to store
	 * @exception ControllerException thrown if cannot store
	 */
	public void setContent(long contentId, Content content)
	  throws ControllerException {

		// For control content, the item is added to the group and only the group is stored; the
		// passed item's sid is left untouched. Otherwise the item takes the given id, so the store
		// replaces the record under that id.
		log.debug("setContent: contentId, content");

		// content dao
		Content existing = ContentDAO.find(contentId);

		// if the existing is a control content group then set the
		// content into it otherwise replace the content in the store.

		if (existing.theContentType().equals(ControlContent.TYPE)) {

			// get the content group

			ControlContent cContent = (ControlContent)existing;
			ContentGroup cGroup = cContent.getContentGroup();
			cGroup.addContent(content);

			ContentDAO.store(cGroup);

		} else {
			content.setSid(new Long(contentId));
			ContentDAO.store(content);
		}
	}

	/**
	 * Store the content item against a NEW unique content id. This method
	 * is called from views that know nothing of control groups
	 *
	 * @param content the content to store
	 * @return the new content id
	 * @exception ControllerException thrown if cannot store
	 */
	public long setContent(Content content)
	  throws ControllerException {

		log.debug("setContent: content");
		// store and return
		ContentDAO.insert(content);
		// The id is read only after insert, so the value set during insertion is what is returned.
		return content.getSid();
	}

	/**
	 * Issue a content id for the given key. An existing content id
	 * is returned if one is already stored for the key; otherwise
	 * the key is inserted and its new content id returned.
	 *
	 * @param learningDesignId the parent learning design.
	 * @param learningDesignContentId the learning design content id
	 *	(content id ultimately maps to a Control Content object)
	 * @param learningSessionId the id of the learning session (an element
	 *	in a trace relationship)
	 * @return the content id in the content repository
	 */
	public long issueContentId(long learningDesignId,long learningDesignContentId, long learningSessionId) {

		// Find or create: once a key is stored, the same three ids always give back the same
		// content id.
		log.debug("issueContentId: learningDesignId, contentId, learningSessionId");

		// make a new content key
		LDContentKey key =
		  new LDContentKey(learningDesignId, learningDesignContentId, learningSessionId);

		Long id = ContentDAO.findContentId(key);

		// get the id for the key object and return
		if(id == null){
			ContentDAO.insert(key);
			// The public constructor leaves contentId at 0, so it holds a real id only after
			// insert.
			return key.getContentId();
		} else {
			return id.longValue();
		}
	}

	/**
	 * Return the content id stored for the given content key
	 *
	 * @param contentKey the learning design content key
	 * @return the content id in the content repository
	 * @throws ContentException
	 */
	public Long getContentId(LDContentKey contentKey) throws ContentException {
		// A null result means no id is stored for the key; issueContentId relies on the same
		// convention.
		log.debug("getContentId: " + contentKey);

		return ContentDAO.findContentId(contentKey);
	}

	/**
	 * Delete the content with the specified identifier. This is used
	 * during authoring when content is removed.
	 * @param contentId
	 */
	public void deleteContent(long contentId)
	  throws ControllerException {
		ContentDAO.remove(contentId);
	}
}
