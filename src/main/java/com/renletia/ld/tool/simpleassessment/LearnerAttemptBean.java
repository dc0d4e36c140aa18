package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttemptData;
import com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttemptPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

/**
 *
 * @ejb.bean
 *  name="simpleassessmentLearnerAttempt"
 *  type="CMP"
 *  jndi-name="ejb/ShwaaLearnerAttempt"
 *  view-type="both"
 *  local-jndi-name="ejb/localShwaaLearnerAttempt"
 *
 * @ejb.transaction type="Required"
 *
 *
 * @weblogic.pool
 *	name="success_dbpool"
 *	base_name="simpleassessment"
 * local_jndi_name="cmp/ShwaaLearnerAttempt"
 * cache-timeout-interval="60"
 * initial-beans-in-free-pool="1"
 * max-beans-in-free-pool="25"
 * @weblogic.instance-pool
 * cache-strategy="read-write"
 * max-beans-in-cache="10000"
 * @weblogic.meta-data attibute="data"

 *
 * @ejb.persistence
 *   table-name="SHWAAATTEMPT"
 *
 *
 * @ejb.finder
 *signature="java.util.Collection findAllGroupByq (long userIdIn)"
 * unchecked="true"
 *
 *
 * @ejb.ejb-ref
 * view-type="local"
 */
public abstract class LearnerAttemptBean extends BaseEntityBean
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
     *  column-name="USERID"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract long getUserId();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setUserId(long useridIn);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="USERNAME"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract String getUsername();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setUsername(String usernameIn);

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
    public abstract void setMark(Integer markIn);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="ATTEMPTCOUNT"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract int getAttemptCount();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setAttemptCount(int integerIn);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="ISBESTATTEMPT"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract boolean getIsBestAttempt();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setIsBestAttempt(boolean boolIn);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *  column-name="SUBMITTEDDATE"
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract Date getSubmittedDate();

    /**
     * @ejb.interface-method
     *
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setSubmittedDate(Date timestampIn);

    /**
     * @ejb.transaction
     *  type="NotSupported"
     *
     * @ejb.relation
     *  name="AnswersToAttempts"
	 *  role-name="Attempts"
	 *  cascade-delete="yes"
	 *
	 *
	 * @jboss.relation
     *  related-pk-field="sid"
     *  fk-column="LEARNERATTEMPTSID"
	 */
    public abstract Collection getAnswers();

    /**
     * @ejb.transaction
     *  type="NotSupported"
     */
    public abstract void setAnswers(Collection answers);

    /**
     * @ejb.create-method
     *
     *
     * @ejb.transaction
     *  type="Required"
     */
    public LearnerAttemptPK ejbCreate() throws CreateException
    {
        // Only the key is assigned. The other fields keep their initial values until set: mark and
        // submittedDate are null, attemptCount is 0 and isBestAttempt is false. The sid has to be
        // in place before ejbCreate returns, because the container builds the primary key from it
        // when it inserts the row.
        setSid (nextId());
        // A CMP ejbCreate returns null; the container creates the LearnerAttemptPK itself from the
        // sid field.
        return null;
    }

    /**
     * @ejb.transaction
     *  type="NotSupported"
     */
    public void ejbPostCreate()
    {

    }

	/**
	 * Get a data object for this LearnerAttempt
	 * @ejb.interface-method 
	 * @return LearnerAttemptData
	 */
    public abstract LearnerAttemptData getData();

}
