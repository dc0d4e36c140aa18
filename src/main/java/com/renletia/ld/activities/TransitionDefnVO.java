/*
 * A task value object that records a transition as a pair of integer task activity ids, the one it
 * leads from and the one it leads to. It reports the transition task type and the "transition"
 * object type, and it extends the superclass equality with both ids.
 */
package com.renletia.ld.activities;

import java.io.Serializable;

public class TransitionDefnVO extends AbstractTaskVO implements Serializable
{
    static final long serialVersionUID = 2551092937119701336L;
    /**
     * used to identify the object type
     */
    public static final String TRANSITION_OBJECT_TYPE = "transition";

    private int toTaskActivityId;
    private int fromTaskActivityId;

     public String theObjectType()
     {
        return TRANSITION_OBJECT_TYPE;
     }
     public int theTaskType()
     {
        return TASKTYPE.TASK_TYPE_TRANSITION;
     }

     public int getFromTaskActivityId()
     {
        return fromTaskActivityId;
     }

     public int getToTaskActivityId()
     {
        return toTaskActivityId;
     }

     public void setFromTaskActivityId(int fromTaskActivityId)
     {
        this.fromTaskActivityId = fromTaskActivityId;
     }

     public void setToTaskActivityId(int toTaskActivityId)
     {
        this.toTaskActivityId = toTaskActivityId;
   }

    public boolean equals(Object pOther)
    {
        if (pOther instanceof TransitionDefnVO)
        {
           TransitionDefnVO lTest = (TransitionDefnVO) pOther;
           // Superclass equality must hold first, and then both ids must match exactly.
           boolean lEquals = super.equals(pOther);
           lEquals = lEquals && toTaskActivityId == lTest.toTaskActivityId;
           lEquals = lEquals && fromTaskActivityId == lTest.fromTaskActivityId;
           return lEquals;
        } else {
           return false;
        }
    }

   /**
     * Generate hashCode. hashCode will be based on toTaskActivityId and fromTaskActivityId.
     * @return int hashCode for this resource
     */
    public int hashCode() {
        // Only the two ids are combined, so objects that are equal under equals always hash alike;
        // with to=3 and from=5 the result is (17*37+3)*37+5 = 23389.
        int result = 17;
        result = 37*result + toTaskActivityId;
        result = 37*result + fromTaskActivityId;
        return result;
    }

}
