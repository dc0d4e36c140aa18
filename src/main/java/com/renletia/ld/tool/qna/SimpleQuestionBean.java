package com.renletia.ld.tool.qna;

import com.renletia.ld.tool.qna.interfaces.SimpleQuestionData;
import com.renletia.ld.tool.qna.interfaces.SimpleQuestionPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 *
 * This is the container for the SimpleQuestion.
 *
 * The simple question entity allows the following actions to be manipulated: The creation of a new
 * simple session. The construction of the question which will form the session.
 *
 */

public abstract class SimpleQuestionBean extends BaseEntityBean {

	public SimpleQuestionBean () {
		super();
	}

	/* Questions */

	/**
	 *
	 * SimpleQuestion questionId
	 */
	public abstract int getSid();
	public abstract void setSid(int questionId);

	/**
	 *
	 * SimpleQuestion sessionId
	 */
	public abstract long getSessionId();
	public abstract void setSessionId(long sessionId);

	/**
	 *
	 * SimpleQuestion questionTitle
	 */
	public abstract String getTitle();
	public abstract void setTitle(String questionTitle);

	/**
	 *
	 * SimpleQuestion questionContent
	 */
	public abstract String getContent();
	public abstract void setContent(String questionContent);

	/**
	 *
	 * SimpleQuestion contentId
	 */
	public abstract Long getContentId();
	public abstract void setContentId(Long questionContentId);

    /**
     * Boolean objects, so an unset flag is null. Callers test for null before reading the value.
     */
    public abstract Boolean getShowUser();
    public abstract void setShowUser(Boolean showUser);

    public abstract Boolean getDefineLater();
    public abstract void setDefineLater(Boolean defineLater);


	/**
	 *
	 * Constructor for the SimpleQuestion
	 */
	public SimpleQuestionPK ejbCreate(String title) throws CreateException {
		// Id comes from nextId, not from the caller. Returning null lets the container form the
		// primary key from the persistent fields.
		setSid(nextId());
		setTitle(title);
		return null;
	}
	public void ejbPostCreate(String title) {
		/** put unintialized stateful variables here which must be done inside a transaction... **/
	}
	/**
	 * @return the data transfer object
	 */
	public abstract SimpleQuestionData getData();
}
