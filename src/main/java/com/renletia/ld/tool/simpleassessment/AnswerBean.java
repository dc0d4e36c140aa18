package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.tool.simpleassessment.interfaces.AnswerData;
import com.renletia.ld.tool.simpleassessment.interfaces.AnswerPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 *
 *
 * @ejb.bean
 *  name="ShwaaAnswer"
 *  type="CMP"
 *  jndi-name="ejb/ShwaaAnswer"
 *  view-type="both"
 *  local-jndi-name="ejb/localShwaaAnswer"
 *
 *
 * @ejb.transaction type="Required"
 *
 *
 * @weblogic.pool
 *
 *	name="success_dbpool"
 *base_name="simpleassessment"
 * local_jndi_name="cmp/ShwaaAnswer"
 * cache-timeout-interval="60"
 * initial-beans-in-free-pool="1"
 * max-beans-in-free-pool="25"
 * @weblogic.instance-pool
 * cache-strategy="read-write"
 * max-beans-in-cache="10000"
 * @weblogic.meta-data attibute="data"
 *
 * @ejb.persistence
 *   table-name="SHWAAANSWER"
 *
 *
 * @ejb.finder
 *signature="java.util.Collection findAllByQuestion(int learnerQuestionSid)"
 * unchecked="true"
 *
 *
 * @ejb.ejb-ref
 * view-type="local"
 */
public abstract class AnswerBean extends BaseEntityBean
{
    /**
      * @ejb.interface-method
      *
      * @ejb.persistence
      *  column-name="SID"
      *
      *
      * @ejb.pk-field
      *
      *
      * @ejb.transaction
      *  type="NotSupported"
     */
    public abstract int getSid();

    /**
     * @ejb.transaction
     *  type="NotSupported"
    */
    public abstract void setSid(int id);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="LEARNERQUESTIONSID"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract Integer getLearnerQuestionSid();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setLearnerQuestionSid(Integer learnerquestionsidIn);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="ANSWER"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract String getAnswer();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setAnswer(String answerIn);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="CORRECT"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract boolean getCorrect();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setCorrect(boolean correctIn);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="DISPLAYORDER"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract Integer getDisplayOrder();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setDisplayOrder(Integer intIn);

    /**
     * @ejb.create-method
     *
     *
     * @ejb.transaction
     *  type="Required"
     */
    public AnswerPK ejbCreate(int learnerquestionsidIn) throws CreateException
    {
        // The primary key is set from nextId() here, before the container inserts the row, so it
        // must be assigned in ejbCreate and not in ejbPostCreate.
        setSid (nextId());
        // The CMP field is an Integer, so the int argument is boxed here; the no-argument create
        // leaves this field null.
        setLearnerQuestionSid(new Integer(learnerquestionsidIn));
        // Returning null is the rule for a CMP ejbCreate: the container builds the AnswerPK from
        // the sid field.
        return null;
    }

    /**
     * Each ejbCreate needs an ejbPostCreate with the same parameters; nothing has to run once the
     * row exists.
     */
    public void ejbPostCreate(int learnerquestionsidIn)
    {

    }

    /**
     * @ejb.create-method
     *
     *
     * @ejb.transaction
     *  type="Required"
     */
    public AnswerPK ejbCreate() throws CreateException
    {
        // Only the key is set; the question sid, answer text, correct flag and display order keep
        // their initial values until a caller sets them.
        setSid (nextId());
        return null;
    }

    /**
     * Pairs with the no-argument ejbCreate above and has no work to do.
     */
    public void ejbPostCreate()
    {

    }

	/**
	 * Get a data object for this answer
	 * @ejb.interface-method 
	 * @return AnswerData
	 */
    public abstract AnswerData getData();

}
