/*
 * Serializable value object that carries the eleven fields of a URLContent record as one unit, for
 * example the result of URLContent.getData. It can be built empty and filled through setters,
 * built with every field at once, or copied from another instance. equals, hashCode and toString
 * all cover the same eleven fields, so two instances with the same values compare equal and hash
 * alike. Nothing is validated; any value, null included, is stored as given.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class URLContentData
   extends BaseEntityData
   implements Serializable
{
   
   /**
    * Fixed so that serialized copies stay readable across rebuilds while the field layout stays
    * compatible; changing it makes older streams fail with InvalidClassException.
    */
   static final long serialVersionUID = 7816575470090853855L;

   /**
    * Leaves the numbers at 0, the flags false, and the strings and defineLater null until the
    * setters fill them.
    */
   public URLContentData() {
   }

   /**
    * Sets all eleven fields at once, in declaration order, without checking any of them.
    */
   public URLContentData(int sid, long taskInstanceId, String toolType, String title, String description, boolean staffSubmissionRuntimeURL, boolean learnerSubmissionRuntimeURL, boolean staffSubmissionRuntimeFile, boolean learnerSubmissionRuntimeFile, int minNumToComplete, Boolean defineLater) {
        this.sid = sid;
        this.taskInstanceId = taskInstanceId;
        this.toolType = toolType;
        this.title = title;
        this.description = description;
        this.staffSubmissionRuntimeURL = staffSubmissionRuntimeURL;
        this.learnerSubmissionRuntimeURL = learnerSubmissionRuntimeURL;
        this.staffSubmissionRuntimeFile = staffSubmissionRuntimeFile;
        this.learnerSubmissionRuntimeFile = learnerSubmissionRuntimeFile;
        this.minNumToComplete = minNumToComplete;
        this.defineLater = defineLater;
   }
   
   /**
    * Copies field by field. The Strings and the Boolean are shared references, which causes no
    * trouble because those types are immutable. A null otherData throws NullPointerException on
    * the first read.
    */
   public URLContentData(URLContentData otherData) {
        this.sid = otherData.sid;
        this.taskInstanceId = otherData.taskInstanceId;
        this.toolType = otherData.toolType;
        this.title = otherData.title;
        this.description = otherData.description;
        this.staffSubmissionRuntimeURL = otherData.staffSubmissionRuntimeURL;
        this.learnerSubmissionRuntimeURL = otherData.learnerSubmissionRuntimeURL;
        this.staffSubmissionRuntimeFile = otherData.staffSubmissionRuntimeFile;
        this.learnerSubmissionRuntimeFile = otherData.learnerSubmissionRuntimeFile;
        this.minNumToComplete = otherData.minNumToComplete;
        this.defineLater = otherData.defineLater;
   }


   public int getSid() {
        return sid;
   }

   public void setSid(int sid) {
        this.sid = sid;
   }
    
   public long getTaskInstanceId() {
        return taskInstanceId;
   }

   public void setTaskInstanceId(long taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
   }

   public String getToolType() {
        return toolType;
   }

   public void setToolType(String toolType) {
        this.toolType = toolType;
   }
   
   public String getTitle() {
        return title;
   }

   public void setTitle(String title) {
        this.title = title;
   }

   public String getDescription() {
        return description;
   }

   public void setDescription(String description) {
        this.description = description;
   }
   
   public boolean getStaffSubmissionRuntimeURL() {
        return staffSubmissionRuntimeURL;
   }
   
   public void setStaffSubmissionRuntimeURL(boolean staffSubmissionRuntimeURL) {
        this.staffSubmissionRuntimeURL = staffSubmissionRuntimeURL;
   }
   
   public boolean getLearnerSubmissionRuntimeURL() {
        return learnerSubmissionRuntimeURL;
   }
   
   public void setLearnerSubmissionRuntimeURL(boolean learnerSubmissionRuntimeURL) {
        this.learnerSubmissionRuntimeURL = learnerSubmissionRuntimeURL;
   }

   public boolean getStaffSubmissionRuntimeFile() {
        return staffSubmissionRuntimeFile;
   }
   
   public void setStaffSubmissionRuntimeFile(boolean staffSubmissionRuntimeFile) {
        this.staffSubmissionRuntimeFile = staffSubmissionRuntimeFile;
   }
   
   public boolean getLearnerSubmissionRuntimeFile() {
        return learnerSubmissionRuntimeFile;
   }
   
   public void setLearnerSubmissionRuntimeFile(boolean learnerSubmissionRuntimeFile) {
        this.learnerSubmissionRuntimeFile = learnerSubmissionRuntimeFile;
   }   
   
   public int getMinNumToComplete() {
        return minNumToComplete;
   }
   
   public void setMinNumToComplete(int minNumToComplete) {
        this.minNumToComplete = minNumToComplete;
   }
   
   public Boolean getDefineLater() {
        return defineLater;
   }
   
   public void setDefineLater(Boolean defineLater) {
        this.defineLater = defineLater;
   }
   
   /**
    * Writes every field as name=value pairs separated by spaces inside braces, for example {sid=3
    * taskInstanceId=10 toolType=null ...}; null fields print as null.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer("{");
      buffer.append(new StringBuffer().append("sid=").append(this.sid).append(" ").append("taskInstanceId=").append(this.taskInstanceId).append(" ").append("toolType=").append(this.toolType).append(" ").append("title=").append(this.title).append(" ").append("description=").append(this.description).append(" ").append("staffSubmissionRuntimeURL=").append(this.staffSubmissionRuntimeURL).append(" ").append("learnerSubmissionRuntimeURL=").append(this.learnerSubmissionRuntimeURL).append(" ").append("staffSubmissionRuntimeFile=").append(this.staffSubmissionRuntimeFile).append(" ").append("learnerSubmissionRuntimeFile=").append(this.learnerSubmissionRuntimeFile).append(" ").append("minNumToComplete=").append(this.minNumToComplete).append(" ").append("defineLater=").append(this.defineLater).toString());
      buffer.append('}');
      return buffer.toString();
   }
   
   /**
    * Value equality over the fields declared in this class; an argument that is not a
    * URLContentData, null included, gives false.
    */
   public boolean equals(Object pOther) {
      if (pOther instanceof URLContentData) {
         URLContentData lTest = (URLContentData) pOther;
         boolean lEquals = true;
         
         // The steps are chained with &&, so once one field differs lEquals stays false and the
         // later equals calls are skipped.
         lEquals = lEquals && this.sid == lTest.sid;
         lEquals = lEquals && this.taskInstanceId == lTest.taskInstanceId;

         // Null-safe comparison: a null here matches only a null in the other object, so unset
         // fields never throw.
         if (this.toolType == null) {
            lEquals = lEquals && lTest.toolType == null;
         } else {
            lEquals = lEquals && this.toolType.equals(lTest.toolType);
         }     
         
         if (this.title == null) {
            lEquals = lEquals && lTest.title == null;
         } else {
            lEquals = lEquals && this.title.equals(lTest.title);
         }
         
         if (this.description == null) {
            lEquals = lEquals && lTest.description == null;
         } else {
            lEquals = lEquals && this.description.equals(lTest.description);
         }
         
         lEquals = lEquals && this.staffSubmissionRuntimeURL == lTest.staffSubmissionRuntimeURL;
         
         lEquals = lEquals && this.learnerSubmissionRuntimeURL == lTest.learnerSubmissionRuntimeURL;

         lEquals = lEquals && this.staffSubmissionRuntimeFile == lTest.staffSubmissionRuntimeFile;
         
         lEquals = lEquals && this.learnerSubmissionRuntimeFile == lTest.learnerSubmissionRuntimeFile;
         
         lEquals = lEquals && this.minNumToComplete == lTest.minNumToComplete;         
         
         // defineLater has three states; null equals only null, and Boolean.equals compares the
         // wrapped values.
         if (this.defineLater == null) {
            lEquals = lEquals && lTest.defineLater == null;
         } else {
            lEquals = lEquals && this.defineLater.equals(lTest.defineLater);
         }     
         
         return lEquals;
      }
      return false;
   }
   
   /**
    * Mixes in the same eleven fields that equals compares, so equal objects get equal hashes.
    * Starting at 17 and multiplying by 37 at each step makes field order matter: for sid=1 the
    * first step gives 37*17+1=630.
    */
   public int hashCode() {
      int result = 17;
      
      result = 37 * result + this.sid;
      
      // Folds the 64-bit id into an int by XOR of its high and low halves; for an id below 2^32
      // the high half is 0, so an id of 10 adds 10.
      result = 37 * result + (int)(this.taskInstanceId ^ (this.taskInstanceId >>> 32));

      result = 37 * result + ((this.toolType != null) ? this.toolType.hashCode() : 0);

      result = 37 * result + ((this.title != null) ? this.title.hashCode() : 0);
      
      result = 37 * result + ((this.description != null) ? this.description.hashCode() : 0);
      
      // true adds 0 and false adds 1. This agrees with equals, which compares these primitives
      // directly.
      result = 37 * result + (this.staffSubmissionRuntimeURL ? 0 : 1);
      
      result = 37 * result + (this.learnerSubmissionRuntimeURL ? 0 : 1);
      
      result = 37 * result + (this.staffSubmissionRuntimeFile ? 0 : 1);
      
      result = 37 * result + (this.learnerSubmissionRuntimeFile ? 0 : 1);
      
      result = 37 * result + this.minNumToComplete;
      
      // null adds 0, while true and false go through Boolean.hashCode, so each of the three states
      // feeds a different value.
      result = 37 * result + ((this.defineLater != null) ? this.defineLater.hashCode() : 0);
      
      return result;
   }
   
    // Fields    
  
    protected int sid;
    
    protected long taskInstanceId;
    
    protected String toolType;
    
    protected String title;
    
    protected String description;
   
    protected boolean staffSubmissionRuntimeURL;
    
    protected boolean learnerSubmissionRuntimeURL;

    protected boolean staffSubmissionRuntimeFile;
    
    protected boolean learnerSubmissionRuntimeFile;
    
    /**
     * Stored as given; nothing here limits its range, so zero and negative values are kept.
     */
    protected int minNumToComplete;
   
    /**
     * Nullable Boolean; equals, hashCode and toString each handle the null case.
     */
    protected Boolean defineLater;
    
   
}
