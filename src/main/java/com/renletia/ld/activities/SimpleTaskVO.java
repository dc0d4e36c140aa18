package com.renletia.ld.activities;

public class SimpleTaskVO extends AbstractTaskVO
{
    static final long serialVersionUID = -4658358223772056475L;

    /**
    * tools are generic; the tool type identifies which tool handles this task.
    */
    protected String toolType;

    /**
    * Sid that points to the requested content for this task(can be null)
    */
    protected Long inputContentSid;

    /**
    * Sid that points to the produced content for this task(can be null)
    */
    protected Long outputContentSid;

     public int theTaskType()
     {
        return TASKTYPE.TASK_TYPE_SIMPLE;
     }

    public String toString()
    {
        String base = super.toString();
        return new StringBuffer().append(base).append(" ic=").append(inputContentSid)
                                               .append(" oc=").append(outputContentSid)
                                               .append(" tt=").append(toolType).toString();
    }

    public SimpleTaskVO()
    {
    }


    /**
     * Returns the inputContentSid.
     * @return Long
     */
    public Long getInputContentSid()
    {
        return inputContentSid;
    }

    /**
     * Returns the outputContentSid.
     * @return Long
     */
    public Long getOutputContentSid()
    {
        return outputContentSid;
    }

    /**
     * Returns the toolType.
     * @return String
     */
    public String getToolType()
    {
        return toolType;
    }

    /**
     * Sets the inputContentSid.
     * @param inputContentSid The inputContentSid to set
     */
    public void setInputContentSid(Long inputContentSid)
    {
        this.inputContentSid = inputContentSid;
    }

    /**
     * Sets the outputContentSid.
     * @param outputContentSid The outputContentSid to set
     */
    public void setOutputContentSid(Long outputContentSid)
    {
        this.outputContentSid = outputContentSid;
    }

    /**
     * Sets the toolType.
     * @param toolType The toolType to set
     */
    public void setToolType(String toolType)
    {
        this.toolType = toolType;
    }

    public boolean equals(Object pOther)
    {
        if (pOther instanceof SimpleTaskVO)
        {
   	   	   SimpleTaskVO lTest = (SimpleTaskVO) pOther;
           boolean lEquals = super.equals(pOther);
   	   	   if (toolType==null)
           {
              lEquals = lEquals && lTest.toolType==null;
           } else {
     	      lEquals = lEquals && toolType.equals(lTest.toolType);
     	   }
   	   	   if (inputContentSid==null)
           {
              lEquals = lEquals && lTest.inputContentSid==null;
           } else {
     	      lEquals = lEquals && inputContentSid.equals(lTest.inputContentSid);
   	   	   }
   	   	   if (outputContentSid==null)
           {
              lEquals = lEquals && lTest.outputContentSid==null;
           } else {
     	      lEquals = lEquals && outputContentSid.equals(lTest.outputContentSid);
   	   	   }
   	   	   return lEquals;
        } else {
   	   	   return false;
        }
    }

        /**
       * Generate hashCode. hashCode will be based on toolType, inputContent and
       * outputContent.
       * @return int hashCode for this object
       */
   public int hashCode()
   {
      int result = 17;
      result = 37 * result + (toolType != null ? toolType.hashCode() : 0);
      result = 37 * result + (inputContentSid != null ? inputContentSid.hashCode() : 0);
      result = 37 * result + (outputContentSid != null ? outputContentSid.hashCode() : 0);
      return result;
   }
}
