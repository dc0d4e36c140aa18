package com.renletia.ld.tool.qna;

import com.renletia.ld.tool.qna.interfaces.SimpleAnswerData;
import com.renletia.ld.tool.qna.interfaces.SimpleAnswerPK;
import com.renletia.ld.tool.qna.interfaces.SimpleQuestionLocal;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 *
 * This is the container for a SimpleAnswer.
 *
 */

public abstract class SimpleAnswerBean extends BaseEntityBean {

	public SimpleAnswerBean() {
		super();
	}

    public abstract SimpleQuestionLocal getQuestion();
    public abstract void setQuestion(SimpleQuestionLocal question);

	/**
	 *
	 * SimpleAnswer id
	 */
	public abstract int getSid();
	public abstract void setSid(int sid);

	/**
	 *
	 * SimpleAnswer content
	 */
	public abstract String getContent();
	public abstract void setContent(String content);

	/**
	 *
	 * SimpleAnswer participant user id.
	 */
	public abstract long getUserId();
	public abstract void setUserId(long userId);

	/**
	 *
	 * Constructor for the SimpleAnswer
	 */
	public SimpleAnswerPK ejbCreate() throws CreateException {
		setSid(nextId());
		return null;
	}
	/**
	 * Nothing to do after creation; question and other fields are set by the caller afterwards.
	 */
	public void ejbPostCreate() {
		/** put unintialized stateful variables here which must be done inside a transaction... **/
	}

	public abstract SimpleAnswerData getData();
}
