/*
 * Serializable value object holding one URL entry's ten scalar fields, the form in which URLEntry
 * and URLEntryLocal getData hand an entry out. The fields are plain mutable state with no
 * validation; each setter overwrites one field, and the full and copy constructors fill all ten.
 * equals compares every field and treats two nulls as equal, and hashCode mixes the same fields.
 * So equal instances hash alike and can serve as map keys, as long as they are not mutated while
 * stored. Instructions are not part of this object.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * Data transfer class for URLEntry
 */
public class URLEntryData
extends BaseEntityData
implements Serializable
{
    /**
     * @serial
     */
    static final long serialVersionUID = 4818128806591670535L;

    /**
     * Mirrors the entry's key value. The no-argument constructor leaves it 0, as it also leaves
     * orderIndex and maxOrderIndex.
     */
    protected int sid;

    protected long taskInstanceId;

    protected String title;

    protected String uRL;

    protected int orderIndex;

    protected int maxOrderIndex;

    /**
     * Wrapper type, so null is a value distinct from any id; equals and hashCode handle the null
     * case explicitly.
     */
    protected Long contributerUserId;

    protected String contributerUsername;

    /**
     * Both flags are false when the object is built with the no-argument constructor.
     */
    protected boolean showButtons;

    protected boolean preferDownload;


    /**
     * default constructor
     */
    public URLEntryData()
    {
    }

    /**
     * constructs a URLEntryData object from its data values
     */
    public URLEntryData
    (
        int sid,
        long taskInstanceId,
        String title,
        String uRL,
        int orderIndex,
        int maxOrderIndex,
        Long contributerUserId,
        String contributerUsername,
        boolean showButtons,
        boolean preferDownload
    )
    {
        // Stores the arguments as given, with no range or null checks, so null strings and
        // negative indexes are accepted.
        this.sid = sid;
        this.taskInstanceId = taskInstanceId;
        this.title = title;
        this.uRL = uRL;
        this.orderIndex = orderIndex;
        this.maxOrderIndex = maxOrderIndex;
        this.contributerUserId = contributerUserId;
        this.contributerUsername = contributerUsername;
        this.showButtons = showButtons;
        this.preferDownload = preferDownload;
    }

    /**
     * copy constructor
     */
    public URLEntryData( URLEntryData otherData )
    {
        // Field-by-field copy; a null otherData throws NullPointerException. The String and Long
        // fields end up referring to the same objects as the source, and those types are
        // immutable.
        this.sid = otherData.sid;
        this.taskInstanceId = otherData.taskInstanceId;
        this.title = otherData.title;
        this.uRL = otherData.uRL;
        this.orderIndex = otherData.orderIndex;
        this.maxOrderIndex = otherData.maxOrderIndex;
        this.contributerUserId = otherData.contributerUserId;
        this.contributerUsername = otherData.contributerUsername;
        this.showButtons = otherData.showButtons;
        this.preferDownload = otherData.preferDownload;
    }

    /**
     * Method to access sid
     */
    public int getSid( )
    {
        return sid;
    }

    /**
     * Method to set sid
     */
    public void setSid( int sid )
    {
        this.sid = sid;
    }

    /**
     * Method to access taskInstanceId
     */
    public long getTaskInstanceId( )
    {
        return taskInstanceId;
    }

    /**
     * Method to set taskInstanceId
     */
    public void setTaskInstanceId( long taskInstanceId )
    {
        this.taskInstanceId = taskInstanceId;
    }

    /**
     * Method to access title
     */
    public String getTitle( )
    {
        return title;
    }

    /**
     * Method to set title
     */
    public void setTitle( String title )
    {
        this.title = title;
    }

    /**
     * Method to access uRL
     */
    public String getURL( )
    {
        return uRL;
    }

    /**
     * Method to set uRL
     */
    public void setURL( String uRL )
    {
        this.uRL = uRL;
    }

    /**
     * Method to access orderIndex
     */
    public int getOrderIndex( )
    {
        return orderIndex;
    }

    /**
     * Method to set orderIndex
     */
    public void setOrderIndex( int orderIndex )
    {
        this.orderIndex = orderIndex;
    }

    /**
     * Method to access maxOrderIndex
     */
    public int getMaxOrderIndex( )
    {
        return maxOrderIndex;
    }

    /**
     * Method to set maxOrderIndex
     */
    public void setMaxOrderIndex( int maxOrderIndex )
    {
        this.maxOrderIndex = maxOrderIndex;
    }

    /**
     * Method to access contributerUserId
     */
    public Long getContributerUserId( )
    {
        return contributerUserId;
    }

    /**
     * Method to set contributerUserId
     */
    public void setContributerUserId( Long contributerUserId )
    {
        this.contributerUserId = contributerUserId;
    }

    /**
     * Method to access contributerUsername
     */
    public String getContributerUsername( )
    {
        return contributerUsername;
    }

    /**
     * Method to set contributerUsername
     */
    public void setContributerUsername( String contributerUsername )
    {
        this.contributerUsername = contributerUsername;
    }

    /**
     * Method to access showButtons
     */
    public boolean getShowButtons( )
    {
        return showButtons;
    }

    /**
     * Method to set showButtons
     */
    public void setShowButtons( boolean showButtons )
    {
        this.showButtons = showButtons;
    }

    /**
     * Method to access preferDownload
     */
    public boolean getPreferDownload( )
    {
        return preferDownload;
    }

    /**
     * Method to set preferDownload
     */
    public void setPreferDownload( boolean preferDownload )
    {
        this.preferDownload = preferDownload;
    }


    public String toString( )
    {
        // Output has the form {sid=1 taskInstanceId=7 title=Home uRL=null ...}, with a single
        // space between pairs and null fields printed as null.
        StringBuffer str = new StringBuffer( "{" );
        str.append
        (
            new StringBuffer()
            .append( "sid=" ).append(  sid  ).append(  " " )
            .append( "taskInstanceId=" ).append(  taskInstanceId  ).append(  " " )
            .append( "title=" ).append(  title  ).append(  " " )
            .append( "uRL=" ).append(  uRL  ).append(  " " )
            .append( "orderIndex=" ).append(  orderIndex  ).append(  " " )
            .append( "maxOrderIndex=" ).append(  maxOrderIndex  ).append(  " " )
            .append( "contributerUserId=" ).append(  contributerUserId  ).append(  " " )
            .append( "contributerUsername=" ).append(  contributerUsername  ).append(  " " )
            .append( "showButtons=" ).append(  showButtons  ).append(  " " )
            .append( "preferDownload=" ).append(  preferDownload  ).toString()
        );
        str.append( '}' );
        return str.toString();
    }


    /**
     * Determines if two URLEntryData objects
     * have identical data
     */
    public boolean equals( Object pOther )
    {
        // Any object that is not a URLEntryData, null included, yields false; instanceof also
        // accepts subclasses.
        if( pOther instanceof URLEntryData )
        {
            URLEntryData lTest = (URLEntryData) pOther;
            // Starts true and is ANDed with each field check, so once it is false the &&
            // short-circuits the remaining comparisons.
            boolean lEquals = true;

            lEquals = lEquals && ( this.sid == lTest.sid );

            lEquals = lEquals && ( this.taskInstanceId == lTest.taskInstanceId );

            // Two null titles count as equal, and a null title never equals a non-null one.
            // Testing this side for null first avoids calling equals on null.
            if( this.title == null )
            {
                lEquals = lEquals && ( lTest.title == null );
            }
            else
            {
                lEquals = lEquals && ( this.title.equals( lTest.title ) );
            }

            if( this.uRL == null )
            {
                lEquals = lEquals && ( lTest.uRL == null );
            }
            else
            {
                lEquals = lEquals && ( this.uRL.equals( lTest.uRL ) );
            }

            lEquals = lEquals && ( this.orderIndex == lTest.orderIndex );

            lEquals = lEquals && ( this.maxOrderIndex == lTest.maxOrderIndex );

            // Compared with Long.equals, so two ids match by numeric value, not by object
            // identity.
            if( this.contributerUserId == null )
            {
                lEquals = lEquals && ( lTest.contributerUserId == null );
            }
            else
            {
                lEquals = lEquals && ( this.contributerUserId.equals( lTest.contributerUserId ) );
            }

            if( this.contributerUsername == null )
            {
                lEquals = lEquals && ( lTest.contributerUsername == null );
            }
            else
            {
                lEquals = lEquals && ( this.contributerUsername.equals( lTest.contributerUsername ) );
            }

            lEquals = lEquals && ( this.showButtons == lTest.showButtons );

            lEquals = lEquals && ( this.preferDownload == lTest.preferDownload );


            return( lEquals );
        }
        else
        {
            return( false );
        }
    }


    /**
     * generate a hashcode for this data object
     */
    public int hashCode( )
    {
        // Uses the 17/37 scheme: before each field's hash is added, the running result is
        // multiplied by 37, and int overflow wraps silently. For example, with all fields zero,
        // null or false, the result goes 17, then 629, and so on, and the two flags each add 1.
        int result = 17;

        result = 37 * result + this.sid;

        // Folds the long into an int by XORing its high and low 32-bit halves. For 2^32 + 5, the
        // halves are 1 and 5, giving 4.
        result = 37 * result + (int) ( this.taskInstanceId ^ ( this.taskInstanceId >>> 32 ) );

        result = 37 * result
            + ( this.title != null ? this.title.hashCode() : 0 );

        result = 37 * result
            + ( this.uRL != null ? this.uRL.hashCode() : 0 );

        result = 37 * result + this.orderIndex;

        result = 37 * result + this.maxOrderIndex;

        result = 37 * result
            + ( this.contributerUserId != null ? this.contributerUserId.hashCode() : 0 );

        result = 37 * result
            + ( this.contributerUsername != null ? this.contributerUsername.hashCode() : 0 );

        // true contributes 0 and false contributes 1. Only consistency with equals matters here,
        // not which value maps to which.
        result = 37 * result + ( this.showButtons == true ? 0 : 1 );

        result = 37 * result + ( this.preferDownload == true ? 0 : 1 );


        return( result );
    }


}
