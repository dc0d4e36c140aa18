/*
 * Serializable value object for one instruction's sid, text and order index, the type that
 * URLEntryInstruction and URLEntryInstructionLocal getData return. It follows the same pattern as
 * URLEntryData: unchecked setters, a full constructor and a copy constructor, a null-aware equals
 * over all three fields, and a matching hashCode.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * Data transfer class for URLEntryInstruction
 */
public class URLEntryInstructionData
extends BaseEntityData
implements Serializable
{
    /**
     * @serial
     */
    static final long serialVersionUID = 1964861454059895003L;

    protected int sid;

    protected String text;

    protected int orderIndex;


    /**
     * default constructor
     */
    public URLEntryInstructionData()
    {
    }

    /**
     * constructs a URLEntryInstructionData object from its data values
     */
    public URLEntryInstructionData
    (
        int sid,
        String text,
        int orderIndex
    )
    {
        this.sid = sid;
        this.text = text;
        this.orderIndex = orderIndex;
    }

    /**
     * copy constructor
     */
    public URLEntryInstructionData( URLEntryInstructionData otherData )
    {
        // A null otherData throws NullPointerException, and text is shared by reference with the
        // source.
        this.sid = otherData.sid;
        this.text = otherData.text;
        this.orderIndex = otherData.orderIndex;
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
     * Method to access text
     */
    public String getText( )
    {
        return text;
    }

    /**
     * Method to set text
     */
    public void setText( String text )
    {
        this.text = text;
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


    public String toString( )
    {
        // Produces, for example, {sid=2 text=null orderIndex=3}.
        StringBuffer str = new StringBuffer( "{" );
        str.append
        (
            new StringBuffer()
            .append( "sid=" ).append(  sid  ).append(  " " )
            .append( "text=" ).append(  text  ).append(  " " )
            .append( "orderIndex=" ).append(  orderIndex  ).toString()
        );
        str.append( '}' );
        return str.toString();
    }


    /**
     * Determines if two URLEntryInstructionData objects
     * have identical data
     */
    public boolean equals( Object pOther )
    {
        if( pOther instanceof URLEntryInstructionData )
        {
            URLEntryInstructionData lTest = (URLEntryInstructionData) pOther;
            boolean lEquals = true;

            lEquals = lEquals && ( this.sid == lTest.sid );

            // Null text equals only null text; non-null text is compared by content.
            if( this.text == null )
            {
                lEquals = lEquals && ( lTest.text == null );
            }
            else
            {
                lEquals = lEquals && ( this.text.equals( lTest.text ) );
            }

            lEquals = lEquals && ( this.orderIndex == lTest.orderIndex );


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
        // For sid 2, null text and orderIndex 3: 17 becomes 37*17+2 = 631, then 37*631+0 = 23347,
        // then 37*23347+3 = 863842.
        int result = 17;

        result = 37 * result + this.sid;

        result = 37 * result
            + ( this.text != null ? this.text.hashCode() : 0 );

        result = 37 * result + this.orderIndex;


        return( result );
    }


}
