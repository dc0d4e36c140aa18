/*
 * Defines a container-managed entity that holds the settings of one URL content activity: its task
 * instance id, tool type, title, description, four staff and learner submission flags, a minimum
 * count to complete and a define-later flag. It also links to related entries and learners through
 * two relationship collections. Creation only assigns the sid key, so the other fields are filled
 * in afterwards through the setters. addEntry gives unordered entries the next free order index,
 * and getLearner searches the related learners by user id.
 */
package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.tool.urlcontent.interfaces.URLContentData;
import com.renletia.ld.tool.urlcontent.interfaces.URLContentPK;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryLocal;
import com.renletia.ld.tool.urlcontent.interfaces.URLLearnerLocal;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;

import org.apache.log4j.Logger;

/**
 * 	@ejb.bean
 *	name="URLContent"
 *	local-jndi-name="ejb/tool/urlcontent/local/URLContent"
 *	jndi-name="ejb/tool/coursemgmt/remote/URLContent"
 *	type="CMP"
 *	view-type="both"
 *  @ejb.transaction
 *  	type="Required"
 *  @ejb.persistence
 *		table-name="lc_url_content"
 *	@ejb.finder
 *		signature="java.util.Collection findByToolType(java.lang.String type)"
 * @ejb.interface
 * @ejb.persistence
 * @ejb.persistence-morph
*/
public abstract class URLContentBean extends BaseEntityBean {

	private static Logger log = Logger.getLogger(URLContentBean.class);

	/** @ejb.interface-method */
	public abstract int getSid();
	/** @ejb.interface-method */
	public abstract void setSid( int active );
	
	/** @ejb.interface-method */
	public abstract long getTaskInstanceId();
	/** @ejb.interface-method */
	public abstract void setTaskInstanceId( long taskId );
	
	/** @ejb.persistence */
	/** @ejb.interface-method */
	public abstract java.lang.String getToolType();
	/** @ejb.interface-method */
	public abstract void setToolType(java.lang.String value);
	
	/** @ejb.persistence */
	/** @ejb.interface-method */
	public abstract java.lang.String getTitle();
	/** @ejb.interface-method */
	public abstract void setTitle(java.lang.String value);
	
	/** @ejb.persistence */
	/** @ejb.interface-method */
	public abstract java.lang.String getDescription();
	/** @ejb.interface-method */
	public abstract void setDescription(java.lang.String value);	
	
	/** @ejb.persistence */
	/** @ejb.interface-method */
	public abstract boolean getStaffSubmissionRuntimeURL();
	/** @ejb.interface-method */
	public abstract void setStaffSubmissionRuntimeURL(boolean value);
	
	/** @ejb.persistence */
	/** @ejb.interface-method */
	public abstract boolean getLearnerSubmissionRuntimeURL();
	/** @ejb.interface-method */
	public abstract void setLearnerSubmissionRuntimeURL(boolean value);
		
	/** @ejb.persistence */
	/** @ejb.interface-method */
	public abstract boolean getStaffSubmissionRuntimeFile();
	/** @ejb.interface-method */
	public abstract void setStaffSubmissionRuntimeFile(boolean value);
	
	/** @ejb.persistence */
	/** @ejb.interface-method */
	public abstract boolean getLearnerSubmissionRuntimeFile();
	/** @ejb.interface-method */
	public abstract void setLearnerSubmissionRuntimeFile(boolean value);
		
	/** @ejb.persistence */
	/** @ejb.interface-method */
	public abstract int getMinNumToComplete();
	/** @ejb.interface-method */
	public abstract void setMinNumToComplete(int value);

	/**
	 * @ejb.persistence
	 * @ejb.interface-method
	 */
	public abstract Boolean getDefineLater();
	/**
	 * @ejb.interface-method
	 */
	public abstract void setDefineLater(Boolean value);
	
	/** @ejb.relation cmr-field="entries"
	 * 					cmr-field-mutator="transient"
	 * 					cmr-field-mutator-default="new ArrayList()"
	 */
	public abstract Collection getEntries();

	/** @ejb.interface-method */
	public abstract void setEntries(Collection entries);
	/**
	 * Adds an entry; an entry without an order index (-1) is placed after the last one.
	 * @ejb.interface-method
	 */
	public void addEntry(URLEntryLocal newEntry) {
		// An order index of -1 means the caller gave no position; any other value is kept as
		// given, even if another entry already uses it.
		if (newEntry.getOrderIndex() == -1) {
			Iterator i = getEntries().iterator();
			// Starting at -1 gives the first entry of an empty collection index 0.
			int last = -1;
			while (i.hasNext()) {
				URLEntryLocal o = (URLEntryLocal)i.next();
				// Takes the maximum rather than the last element seen, because the collection is
				// not iterated in index order. For example, indexes 2, 0, 5 give 5.
				last = Math.max(last, o.getOrderIndex());
			}
			// With indexes 2, 0 and 5 already present, the new entry gets 6.
			newEntry.setOrderIndex(last + 1);
		}
		// Adding to the relationship collection is what links the entry to this content.
		getEntries().add(newEntry);
	}	
	
	/** @ejb.relation cmr-field="learners"
	 * 					cmr-field-mutator="transient"
	 * 					cmr-field-mutator-default="new ArrayList()"
	 */
	public abstract Collection getLearners();

	/** @ejb.interface-method */
	public abstract void setLearners(Collection learners);
	/**
	 * @ejb.interface-method
	 */
	public URLLearnerLocal getLearner(long learnerId) {
		URLLearnerLocal learner = null;
		Iterator i = getLearners().iterator();
		// The loop stops at the first match, so if several learners share a user id, the first one
		// in iteration order is returned.
		while (learner == null && i.hasNext()) {
			URLLearnerLocal element = (URLLearnerLocal)i.next();
			if (element.getUserId() == learnerId) {
				learner = element;
			}			
		}
		return learner;  // May be null, if none found.
	}

	/** 
	 * @ejb.create-method 
	 */
	public URLContentPK  ejbCreate() throws CreateException {
		// The key comes from nextId() of BaseEntityBean and must be set here, before the container
		// inserts the row.
		this.setSid(nextId());
		// A CMP create returns null, and the container builds the primary key from the sid field.
		return null;
	}
	/** 
	 * @ejb.data-object
	 * @ejb.interface-method
	 */
	public abstract URLContentData getData();

	/**
	 * Nothing is done after creation; relationships are set later through the setters or addEntry.
	 */
	public void ejbPostCreate() {}
			
		
}
