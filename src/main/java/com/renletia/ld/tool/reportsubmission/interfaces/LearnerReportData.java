/*
 * Carries a learner report's field values as a plain serializable object, so they can be handed
 * between layers without the entity. The constructors fill it either from individual values or
 * from another instance. equals and hashCode both cover the same eight fields and treat a null as
 * equal only to a null. Two copies with matching values therefore compare equal and hash the same,
 * which lets them stand in for each other as hash keys.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;
import java.util.Date;

public class LearnerReportData extends BaseEntityData
    implements Serializable
{
    static final long serialVersionUID = 3901122633339067837L;

    /**
     * The fields are protected, so subclasses can read them directly. After the no-argument
     * constructor, sid and taskInstanceId default to 0 and the rest default to null.
     */
    protected int sid;
    protected long taskInstanceId;
    protected Long submitterUserId;
    protected String filename;
    protected String filenameNoPath;
    protected String originalFilename;
    protected String fileDescription;
    protected Date dateSubmitted;

    public LearnerReportData()
    {
    }

    /**
     * Stores each argument as given, with no checks, so null is allowed for every object field.
     */
    public LearnerReportData(int sid, long taskInstanceId, Long submitterUserId, String filename,
                        String filenameNoPath, String originalFilename,
                        String fileDescription, Date dateSubmitted)
    {
        this.sid = sid;
        this.taskInstanceId = taskInstanceId;
        this.submitterUserId = submitterUserId;
        this.filename = filename;
        this.filenameNoPath = filenameNoPath;
        this.originalFilename = originalFilename;
        this.fileDescription = fileDescription;
        this.dateSubmitted = dateSubmitted;
    }

    /**
     * Copies field by field. The Date and the other object references are shared, not cloned, so
     * changing the Date through one object also shows in the other. A null otherData throws
     * NullPointerException.
     */
    public LearnerReportData(LearnerReportData otherData)
    {
        this.sid = otherData.sid;
        this.taskInstanceId = otherData.taskInstanceId;
        this.submitterUserId = otherData.submitterUserId;
        this.filename = otherData.filename;
        this.filenameNoPath = otherData.filenameNoPath;
        this.originalFilename = otherData.originalFilename;
        this.fileDescription = otherData.fileDescription;
        this.dateSubmitted = otherData.dateSubmitted;
    }

    // Pseudo accessors

    public int getSid()
    {
        return sid;
    }

    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public long getTaskInstanceId()
    {
        return taskInstanceId;
    }

    public void setTaskInstanceId(long taskInstanceId)
    {
        this.taskInstanceId = taskInstanceId;
    }

    public Long getSubmitterUserId()
    {
        return submitterUserId;
    }

    public void setSubmitterUserId(Long submitterUserId)
    {
        this.submitterUserId = submitterUserId;
    }

    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public String getFilenameNoPath()
    {
        return filenameNoPath;
    }

    public void setFilenameNoPath(String filenameNoPath)
    {
        this.filenameNoPath = filenameNoPath;
    }

    public String getOriginalFilename()
    {
        return originalFilename;
    }

    public void setOriginalFilename(String originalFilename)
    {
        this.originalFilename = originalFilename;
    }

    public String getFileDescription()
    {
        return fileDescription;
    }

    public void setFileDescription(String fileDescription)
    {
        this.fileDescription = fileDescription;
    }

    public Date getDateSubmitted()
    {
        return dateSubmitted;
    }

    public void setDateSubmitted(Date dateSubmitted)
    {
        this.dateSubmitted = dateSubmitted;
    }

    // Object implementation

    /**
     *  Returns a text representation of the object state. This method is intended to be used for
     * debugging purposes only. Overrides method in superclass.
     *
     * @return String representation of object state
     */
    public String toString()
    {
        // Null fields print as the text null through string concatenation. The output looks like
        // {sid=3 taskInstanceId=7 submitterUserId=null ...}.
        StringBuffer lToString = new StringBuffer("{");

        lToString.append("sid=" + this.sid + " "
            + "taskInstanceId=" + this.taskInstanceId + " "
            + "submitterUserId=" + this.submitterUserId + " "
            + "filename=" + this.filename + " "
            + "filenameNoPath=" + this.filenameNoPath + " "
            + "originalFilename=" + this.originalFilename + " "
            + "fileDescription=" + this.fileDescription + " "
            + "dateSubmitted=" + this.dateSubmitted);

        lToString.append('}');

        return lToString.toString();
    }

    /**
     * Compares all attributes with supplied Object
     *
     * @param pOther test Object
     * @return true if Object's attributes equal this Data's attributes
     */
    public boolean equals(Object pOther)
    {
        boolean lEquals = false;

        // Anything not of this type, including null, leaves lEquals false. instanceof also accepts
        // subclasses.
        if (pOther instanceof LearnerReportData)
        {
            LearnerReportData lTest = (LearnerReportData) pOther;

            // Each check is ANDed into lEquals, so once one field differs, the remaining checks
            // cannot turn the result back to true.
            lEquals = true;
            lEquals = lEquals && this.sid == lTest.sid;
            lEquals = lEquals && this.taskInstanceId == lTest.taskInstanceId;

            // The same null-safe pattern is used for every object field: a null here matches only
            // a null on the other side, and otherwise equals decides.
            if (this.submitterUserId == null)
            {
                lEquals = lEquals && lTest.submitterUserId == null;
            }
            else
            {
                lEquals = lEquals && this.submitterUserId.equals(lTest.submitterUserId);
            }

            if (this.filename == null)
            {
                lEquals = lEquals && lTest.filename == null;
            }
            else
            {
                lEquals = lEquals && this.filename.equals(lTest.filename);
            }

            if (this.filenameNoPath == null)
            {
                lEquals = lEquals && lTest.filenameNoPath == null;
            }
            else
            {
                lEquals = lEquals && this.filenameNoPath.equals(lTest.filenameNoPath);
            }

            if (this.originalFilename == null)
            {
                lEquals = lEquals && lTest.originalFilename == null;
            }
            else
            {
                lEquals = lEquals && this.originalFilename.equals(lTest.originalFilename);
            }

            if (this.fileDescription == null)
            {
                lEquals = lEquals && lTest.fileDescription == null;
            }
            else
            {
                lEquals = lEquals && this.fileDescription.equals(lTest.fileDescription);
            }

            if (this.dateSubmitted == null)
            {
                lEquals = lEquals && lTest.dateSubmitted == null;
            }
            else
            {
                // Date.equals compares millisecond values, so two distinct Date objects for the
                // same instant match.
                lEquals = lEquals && this.dateSubmitted.equals(lTest.dateSubmitted);
            }
        }

        return lEquals;
    }

    /**
     * Returns a hash code value for the object. This method is supported for the benefit of hash tables.
     * Overrides method in superclass.
     *
     * @return int hash code value
     * @see java.lang.Object#hashCode()
     * @see java.util.Hashtable
     */
    public int hashCode()
    {
        // Builds the hash with the 17/37 scheme over the same fields that equals compares, in the
        // same order, so equal objects always hash the same.
        int result = 17;

        // Worked start: with sid = 1, result goes from 17 to 37 * 17 + 1 = 630.
        result = 37 * result + this.sid;

        // Folds the 64-bit id into 32 bits by XORing its high half into its low half. For
        // taskInstanceId = 2^32 + 5, the shift gives 1, the XOR gives 2^32 + 4, and the cast keeps
        // 4.
        result = 37 * result + (int) (this.taskInstanceId ^ (this.taskInstanceId >>> 32));

        // A null field adds 0, but it still shifts the running value through the multiply. int
        // overflow simply wraps around.
        result = 37 * result
            + (this.submitterUserId != null ? this.submitterUserId.hashCode() : 0);

        result = 37 * result
            + (this.filename != null ? this.filename.hashCode() : 0);

        result = 37 * result
            + (this.filenameNoPath != null ? this.filenameNoPath.hashCode() : 0);

        result = 37 * result
            + (this.originalFilename != null ? this.originalFilename.hashCode() : 0);

        result = 37 * result
            + (this.fileDescription != null ? this.fileDescription.hashCode() : 0);

        result = 37 * result
            + (this.dateSubmitted != null ? this.dateSubmitted.hashCode() : 0);

        return result;
    }
}
