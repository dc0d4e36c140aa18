/*
 * Provides getData, which copies the task's settings and summary statistics into a new
 * QuestionInfoData value object but not its questions or attempts. It also implements the
 * EntityBean lifecycle callbacks by delegating to the base class, and the load, passivate and
 * remove callbacks also drop the last snapshot reference. The accessor pairs are redeclared
 * abstract so that the container generates their persistent storage.
 */
package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class QuestionInfoCMP extends QuestionInfoBean implements EntityBean
{
    /**
     * Declared explicitly so that Java serialization does not derive an identifier from the shape
     * of the class.
     */
    static final long serialVersionUID = 8146890638228599869L;

    /**
     * Holds the last snapshot built by getData; getData always builds a new one, so this field is
     * never read back as a cache.
     */
    private QuestionInfoData dataHolder;

    public QuestionInfoData getData()
    {
        // The snapshot is rebuilt on every call, so changes made through setters or
        // addLearnerAttempt on this instance are always reflected.
        try {
            dataHolder = new QuestionInfoData();

            dataHolder.setSid               (getSid());
            dataHolder.setTaskInstanceId    (getTaskInstanceId());
            dataHolder.setOutputContentId   (getOutputContentId());
            dataHolder.setTitle             (getTitle());
            dataHolder.setDescription       (getDescription());
            dataHolder.setInstructions      (getInstructions());
            dataHolder.setTotalMark         (getTotalMark());
            dataHolder.setShowFeedback      (getShowFeedback());
            dataHolder.setAllowRedo         (getAllowRedo());
            dataHolder.setTaskDirectory     (getTaskDirectory());

        // Copy the stats to the data object
            dataHolder.setSummaryMark       (getSummaryMark());
            dataHolder.setMaxMark           (getMaxMark());
            dataHolder.setMaxMarkUsernames  (getMaxMarkUsernames());
            dataHolder.setMinMark           (getMinMark());
            dataHolder.setShowTopUsernames  (getShowTopUsernames());
            dataHolder.setMinPassMark       (getMinPassMark());
            dataHolder.setNumLearnersAnswered (getNumLearnersAnswered());
        }
        catch (Exception e) {
            // Any failure while copying is wrapped in EJBException, an unchecked system exception.
            // Callers therefore need no throws clause, and the container treats the failure as a
            // system error.
            throw new EJBException (e);
        }

        return dataHolder;
    }

    public void ejbLoad () throws EJBException, RemoteException {
        super.ejbLoad();
        // Drops the old snapshot once the container has reloaded state, so that no reference from
        // before the reload is kept.
        dataHolder = null;
    }

    public void ejbStore () throws EJBException, RemoteException {
        super.ejbStore();
    }

    public void ejbActivate() throws EJBException, RemoteException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();
        // Releases the snapshot so that it is not held with the passivated instance.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) throws EJBException,
            RemoteException {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException, RemoteException {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoteException,
            RemoveException {
        super.ejbRemove();
        // Releases the snapshot once the entity has been removed.
        dataHolder = null;
    }

    /**
     * The container implements these accessors to read and write the stored fields that getData
     * copies.
     */
    public abstract int getSid();
    public abstract void setSid(int sid);

    public abstract long getTaskInstanceId();
    public abstract void setTaskInstanceId(long taskInstanceId);

    public abstract Long getOutputContentId();
    public abstract void setOutputContentId(Long outputContentId);

    public abstract String getTitle();
    public abstract void setTitle(String title);

    public abstract String getDescription();
    public abstract void setDescription(String description);

    public abstract String getInstructions();
    public abstract void setInstructions(String instructions);

    public abstract Integer getTotalMark();
    public abstract void setTotalMark(Integer totalMark);

    public abstract boolean getShowFeedback();
    public abstract void setShowFeedback(boolean showFeedback);

    public abstract boolean getAllowRedo();
    public abstract void setAllowRedo(boolean allowRedo);

    public abstract String getTaskDirectory();
    public abstract void setTaskDirectory (String taskDirectory);

    public abstract long getSummaryMark();
    public abstract void setSummaryMark (long summaryMark);

    public abstract int getMaxMark();
    public abstract void setMaxMark (int maxMark);

    public abstract String getMaxMarkUsernames();
    public abstract void setMaxMarkUsernames (String maxMarkUsernames);

    public abstract int getMinMark();
    public abstract void setMinMark (int minMark);

    public abstract boolean getShowTopUsernames();
    public abstract void setShowTopUsernames (boolean showTopUsernames);

    public abstract int getMinPassMark();
    public abstract void setMinPassMark (int minPassMark);

    public abstract int getNumLearnersAnswered();
    public abstract void setNumLearnersAnswered (int numLearnersAnswered);
}
