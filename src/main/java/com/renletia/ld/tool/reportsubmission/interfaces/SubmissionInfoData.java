/*
 * Holds one submission record's eleven values as a serializable snapshot, the form
 * SubmissionInfoLocal.getData hands back. Values enter through the full constructor, the copy
 * constructor or the setters, and leave through the getters; no method checks or converts them.
 * equals and hashCode are both built from all eleven fields declared here, so two objects that
 * compare equal also hash alike. They stay usable as set or map keys only while no setter runs on
 * them.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class SubmissionInfoData extends BaseEntityData implements Serializable
{
   /**
    * Keeping this value fixed lets streams written by earlier builds still deserialize; changing
    * it makes reading them fail with InvalidClassException.
    */
   static final long serialVersionUID = -6233850713812103832L;

    protected int sid;
    protected long taskInstanceId; 
    /**
     * Boxed so it can be null, unlike the primitive taskInstanceId and fileNumber, which default
     * to 0.
     */
    protected Long receiverId;
    protected String address;
    protected String title;
    protected String description;
    protected String body;
    protected Long outputContentId;
    protected String tempDirName;
    protected String finalDirName;
    protected long fileNumber;

    public SubmissionInfoData(
        int sid,
        long taskInstanceId,
        Long receiverId,
        String address,
        String title,
        String description,
        String body,
        Long outputContentId,
        String tempDirName,
        String finalDirName,
        long fileNumber)
    {
        this.sid = sid;
        this.taskInstanceId = taskInstanceId;
        this.receiverId = receiverId;
        this.address = address;
        this.title = title;
        this.description = description;
        this.body = body;
        this.outputContentId = outputContentId;
        this.tempDirName = tempDirName;
        this.finalDirName = finalDirName;
        this.fileNumber = fileNumber;
    }

    /**
     * Copies every field, so a null otherData throws NullPointerException. The Strings and Longs
     * are shared with the source, but since they are immutable, later setters on either object do
     * not affect the other.
     */
    public SubmissionInfoData(SubmissionInfoData otherData)
    {
        this.sid = otherData.sid;
        this.taskInstanceId = otherData.taskInstanceId;
        this.receiverId = otherData.receiverId;
        this.address = otherData.address;
        this.title = otherData.title;
        this.description = otherData.description;
        this.body = otherData.body;
        this.outputContentId = otherData.outputContentId;
        this.tempDirName = otherData.tempDirName;
        this.finalDirName = otherData.finalDirName;
        this.fileNumber = otherData.fileNumber;
    }

    /**
     * Leaves the int and long fields at 0 and every reference field null until the setters fill
     * them.
     */
    public SubmissionInfoData()
    {
    }


  
     public int getSid()
     {
        return this.sid;
     }
   
     public void setSid(int sid)
     {
        this.sid=sid;
     }
   
     public long getTaskInstanceId()
     {
        return this.taskInstanceId;
     }
   
     public void setTaskInstanceId(long taskInstanceId)
     {
        this.taskInstanceId=taskInstanceId;
     }
   
     public Long getReceiverId()
     {
        return this.receiverId;
     }
   
     public void setReceiverId(Long receiverId)
     {
        this.receiverId=receiverId;
     }
   
     public String getAddress()
     {
        return this.address;
     }
   
     public void setAddress(String address)
     {
        this.address=address;
     }
   
     public String getTitle()
     {
        return this.title;
     }
   
     public void setTitle(String title)
     {
        this.title=title;
     }
   
     public String getDescription()
     {
        return this.description;
     }
   
     public void setDescription(String description)
     {
        this.description=description;
     }
   
     public String getBody()
     {
        return this.body;
     }
   
     public void setBody(String body)
     {
        this.body=body;
     }
   
     public Long getOutputContentId()
     {
        return this.outputContentId;
     }
   
     public void setOutputContentId(Long outputContentId)
     {
        this.outputContentId=outputContentId;
     }
   
     public String getTempDirName()
     {
        return this.tempDirName;
     }
   
     public void setTempDirName(String tempDirName)
     {
        this.tempDirName=tempDirName;
     }
   
     public String getFinalDirName()
     {
        return this.finalDirName;
     }
   
     public void setFinalDirName(String finalDirName)
     {
        this.finalDirName=finalDirName;
     }
   
     public long getFileNumber()
     {
        return this.fileNumber;
     }
   
     public void setFileNumber(long fileNumber)
     {
        this.fileNumber=fileNumber;
     }

    
    /**
     * Produces "{sid=5 taskInstanceId=0 receiverId=null ... fileNumber=0}", with one space between
     * pairs and none before the closing brace. Null fields print as "null", and body is printed in
     * full, so the text grows with the body.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("{");
        buffer.append( new StringBuffer("sid=").append(sid).append(" ")
            .append("taskInstanceId=").append(taskInstanceId).append(" ")
            .append("receiverId=").append(receiverId).append(" ")
            .append("address=").append(address).append(" ")
            .append("title=").append(title).append(" ")
            .append("description=").append(description).append(" ")
            .append("body=").append(body).append(" ")
            .append("outputContentId=").append(outputContentId).append(" ")
            .append("tempDirName=").append(tempDirName).append(" ")
            .append("finalDirName=").append(finalDirName).append(" ")
            .append("fileNumber=").append(fileNumber).toString() );

        buffer.append( '}' );

        return buffer.toString();

    }

    /**
     * A null argument fails the instanceof test and returns false, while subclasses of this type
     * pass it. Only the fields declared in this class take part; state from BaseEntityData is not
     * compared.
     */
    public boolean equals( Object pOther )
    {
        if ( pOther instanceof SubmissionInfoData )
        {
             SubmissionInfoData lTest = (SubmissionInfoData) pOther;
              // Starts true, and each step ANDs in one field, so one mismatch keeps it false; the
              // short-circuit && also skips the later equals calls after that.
              boolean lEquals = true;



                lEquals = lEquals && ( this.sid == lTest.sid );

                lEquals = lEquals && ( this.taskInstanceId == lTest.taskInstanceId );

                // Two nulls count as equal and one null as unequal, which avoids calling equals on
                // a null reference.
                if ( this.receiverId == null )
                {
                    lEquals = lEquals && ( lTest.receiverId == null );
                }
                else
                {
                    // Long.equals compares the numbers; == would compare box identity and could
                    // report two equal ids as different.
                    lEquals = lEquals && ( this.receiverId.equals( lTest.receiverId ) );
                }

                if ( this.address == null )
                {
                    lEquals = lEquals && ( lTest.address == null );
                }
                else
                {
                    lEquals = lEquals && ( this.address.equals( lTest.address ) );
                }

                if ( this.title == null )
                {
                    lEquals = lEquals && ( lTest.title == null );
                }
                else
                {
                    lEquals = lEquals && ( this.title.equals( lTest.title ) );
                }

                if ( this.description == null )
                {
                    lEquals = lEquals && ( lTest.description == null );
                }
                else
                {
                    lEquals = lEquals && ( this.description.equals( lTest.description ) );
                }

                if ( this.body == null )
                {
                    lEquals = lEquals && ( lTest.body == null );
                }
                else
                {
                    lEquals = lEquals && ( this.body.equals( lTest.body ) );
                }

                if ( this.outputContentId == null )
                {
                    lEquals = lEquals && ( lTest.outputContentId == null );
                }
                else
                {
                    lEquals = lEquals && ( this.outputContentId.equals( lTest.outputContentId ) );
                }

                if ( this.tempDirName == null )
                {
                    lEquals = lEquals && ( lTest.tempDirName == null );
                }
                else
                {
                    lEquals = lEquals && ( this.tempDirName.equals( lTest.tempDirName ) );
                }

                if ( this.finalDirName == null )
                {
                    lEquals = lEquals && ( lTest.finalDirName == null );
                }
                else
                {
                    lEquals = lEquals && ( this.finalDirName.equals( lTest.finalDirName ) );
                }

                lEquals = lEquals && ( this.fileNumber == lTest.fileNumber );

             return lEquals;
        }
        else
        {
            return false;
        }
    }

    /**
     * Seeds with 17, then for each field multiplies by 37 and adds that field's hash, in the same
     * order equals checks them; int overflow simply wraps. For sid 1 the first step gives 37*17+1
     * = 630.
     */
    public int hashCode()
    {
        int result = 17;

    result = 37 * result + this.sid;
    // Folds the long into an int by XOR-ing its high and low halves, so both halves count:
    // 4294967297 (high 1, low 1) folds to 0.
    result = 37 * result + (int) (this.taskInstanceId ^ (this.taskInstanceId >>> 32));
    // A null field adds 0, which keeps two objects with null here, equal under equals, hashing
    // alike.
    result = 37 * result + ( this.receiverId != null ? this.receiverId.hashCode() : 0 );
    result = 37 * result + ( this.address != null ? this.address.hashCode() : 0 );
    result = 37 * result + ( this.title != null ? this.title.hashCode() : 0 );
    result = 37 * result + ( this.description != null ? this.description.hashCode() : 0 );
    result = 37 * result + ( this.body != null ? this.body.hashCode() : 0 );
    result = 37 * result + ( this.outputContentId != null ? this.outputContentId.hashCode() : 0 );
    result = 37 * result + ( this.tempDirName != null ? this.tempDirName.hashCode() : 0 );
    result = 37 * result + ( this.finalDirName != null ? this.finalDirName.hashCode() : 0 );
    result = 37 * result + (int) (this.fileNumber ^ (this.fileNumber >>> 32));

        return result;
    }


} // end of class
