package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.tool.simpleassessment.interfaces.QuestionPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Collection;

import javax.ejb.CreateException;

/**
 *
 * @ejb.bean
 *  name="simpleassessmentQuestion"
 *  type="CMP"
 *  jndi-name="ejb/ShwaaQuestion"
 *  view-type="both"
 *  local-jndi-name="ejb/localShwaaQuestion"
 *
 *
 * @ejb.transaction type="Required"
 *
 *
 * @weblogic.pool
 *	name="success_dbpool"
 *	base_name="simpleassessment"
 * local_jndi_name="cmp/ShwaaQuestion"
 * cache-timeout-interval="60"
 * initial-beans-in-free-pool="1"
 * max-beans-in-free-pool="25"
 * @weblogic.instance-pool
 * cache-strategy="read-write"
 * max-beans-in-cache="10000"
 * @weblogic.meta-data attibute="data"
 *
 * @ejb.persistence
 *   table-name="SHWAAQUESTION"
 *
 *
 * @ejb.finder
 *signature="java.util.Collection findAll ()"
 * unchecked="true"
 *
 *
 * @ejb.ejb-ref
 * view-type="local"
 */
public abstract class QuestionBean extends BaseEntityBean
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
     *  column-name="QUESTION"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract String getQuestion();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setQuestion(String questionIn);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="FEEDBACK"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract String getFeedback();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setFeedback(String feedback);

    /**
     * @ejb.transaction
     *  type="NotSupported"
     *
     * @ejb.relation
	 *  cmr-field="possibleAnswers"
     *  name="QuestionsToPossibleAnswers"
	 *  role-name="ShwaaQuestion"
	 *  cascade-delete="yes"
	 *
	 * @jboss.relation
     *  related-pk-field="sid"
     *  fk-column="QUESTIONSID"
	 */
    public abstract Collection getPossibleAnswers();

    /**
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setPossibleAnswers(Collection possibleanswers);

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
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="MARK"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract Integer getMark();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setMark(Integer intIn);

    /**
     * @ejb.create-method
     *
     *
     * @ejb.transaction
     *  type="Required"
     */
    public QuestionPK ejbCreate() throws CreateException
    {
        // Only the key is set here, before the container inserts the row. Question, feedback,
        // display order and mark stay null until set, and possibleAnswers starts empty. The key
        // cannot be left for ejbPostCreate, because the container needs it to build the primary
        // key at insert time.
        setSid (nextId());
        // A CMP ejbCreate must return null; the container builds the QuestionPK from the sid
        // field.
        return null;
    }

    /**
     * Matches the no-argument ejbCreate. Relationship fields such as possibleAnswers may only be
     * set from here on, not in ejbCreate.
     */
    public void ejbPostCreate()
    {

    }
}
