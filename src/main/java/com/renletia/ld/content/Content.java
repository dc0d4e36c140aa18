/*
 * A persistable content record with title, body, description, creation tool data, creator and a
 * creation date kept as a UTC string, plus display flags; the public constructor fixes the date
 * string, and getDateCreatedJavaDate parses it back.
 */
package com.renletia.ld.content;

import com.renletia.ld.util.UTCDate;

import java.io.Serializable;
import java.util.Date;

/** Content Base Class. All content has a title, description and body.
 */
public class Content implements Serializable {

    protected static String TABLENAME = "content";
    /**
     * Query prefix ending in "where sid = ", so a sid is appended to it; it is built once at class
     * load from the TABLENAME value at that time.
     */
    protected static String dbLookupItem = "from " + TABLENAME + " in class " + Content.class.getName() + " where sid = ";

	static final long serialVersionUID = -121885072770568918L;

	/** Unique identifier for the content. */
    protected Long sid;

    /** Used for navigation */
    protected String title;

    protected String body;
    
    protected String bodyURL;
    
    protected String description;

    protected String creationTool;
    
    protected String creationToolKey;

    protected String dateCreated;
    /**
     * A primitive, so it is 0 until set.
     */
    protected long creatorUserId;
    
    private Long baseContentSid;

    private boolean replaceWithDynamic;
    
    private Boolean showUser;
    private Boolean defineLater;
    /**
     * Unlike showUser and defineLater, which start null, HTML starts as Boolean false.
     */
    private Boolean HTML = new Boolean(false);  
    
    private boolean reusable;


    /**
     * Hibernate requires no argument constructor.
     *  
     */
    protected Content() {
        // Leaves dateCreated and every other field at its default, so the loader must fill them.
        super();
    }

    /**
     * A null date falls back to a UTCDate built with no argument; either way the date is stored as
     * that UTCDate's string form.
     */
    public Content(Date createdDate) {
        UTCDate utcDate;

        if (createdDate != null) {
            utcDate = new UTCDate(createdDate);
        } else {
            utcDate = new UTCDate();
        }
        setDateCreated(utcDate.toString());
    }

    /**
     * Returns the same value as CONTENT_OBJECT_TYPE.
     */
    public String theContentType(){
	return "standard";
    }
    
    public String getBody() {
        return body;
    }

    public String getCreationTool() {
        return creationTool;
    }    

    public String getCreationToolKey(){
        return creationToolKey;
    }
    
    public String getDescription() {
        return description;
    }

    public Long getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String string) {
        body = string;
    }

    public void setCreationTool(String string) {
        creationTool = string;
    }

    public void setCreationToolKey(String string){
        creationToolKey = string;
    }
    
    public void setDescription(String string) {
        description = string;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setTitle(String string) {
        title = string;
    }

    /**
     * Returns LD_OBJECT_TYPE, "content", for every instance of this class.
     */
    public String theObjectType() {
        return LD_OBJECT_TYPE;
    }

    public long getCreatorUserId() {
        return creatorUserId;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    /**
     * Parses the stored string with UTCDate.parse, the counterpart of the toString call in the
     * constructor.
     */
    public Date getDateCreatedJavaDate() {
        String dbDate = this.getDateCreated();
        return UTCDate.parse(dbDate);
    }

    public void setCreatorUserId(long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public static final String LD_OBJECT_TYPE = "content";
    public static final String CONTENT_OBJECT_TYPE = "standard";

    /**
     * @return Returns the baseContentSid.
     */
    public Long getBaseContentSid() {
        return baseContentSid;
    }
    /**
     * @param baseContentSid The baseContentSid to set.
     */
    public void setBaseContentSid(Long baseContentSid) {
        this.baseContentSid = baseContentSid;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The buffer grows past 100 characters as needed; bodyURL, HTML and reusable are left out
        // of the text.
        StringBuffer buf = new StringBuffer(100);
        buf.append("Content: ");
        buf.append("sid=");
        buf.append(sid);
        buf.append(" title=");
        buf.append(title);
        buf.append(" body=");
        buf.append(body);
        buf.append(" description=");
        buf.append(description);
        buf.append(" creationTool=");
        buf.append(creationTool);
        buf.append(" creationToolKey=");
        buf.append(creationToolKey);
        buf.append(" dateCreated=");
        buf.append(dateCreated);
        buf.append(" creatorUserId=");
        buf.append(creatorUserId);
        buf.append(" baseContentSid=");
        buf.append(baseContentSid);
        buf.append(" replaceWithDynamic=");
        buf.append(replaceWithDynamic);		
        buf.append(" showUser=");
        buf.append(showUser);
        buf.append(" defineLater=");
        buf.append(defineLater);
        return buf.toString();
    }
    public boolean isReplaceWithDynamic() {
        return replaceWithDynamic;
    }
    public void setReplaceWithDynamic(boolean replaceWithDynamic) {
        this.replaceWithDynamic = replaceWithDynamic;
    }
    public String getBodyURL() {
        return bodyURL;
    }
    public void setBodyURL(String bodyURL) {
        this.bodyURL = bodyURL;
    }

    /**
     * Returns the wrapper, so callers must handle null when the flag was never set.
     */
    public Boolean isShowUser() {
        return showUser;
    }

    public void setShowUser(Boolean showUserTF) {
        this.showUser = showUserTF;
    }

    public Boolean isDefineLater() {
        return defineLater;
    }

    public void setDefineLater(Boolean defineLater) {
        this.defineLater = defineLater;
    }
    
    /**
     * Starts false, but setHTML can set it to null.
     */
    public Boolean isHTML()
    {
    return HTML;
    }
    
    public void setHTML(Boolean htmlTF)
    {
    HTML = htmlTF;
    }
    
    public boolean isReusable()
    {
    	return reusable;
    }
    
    public void setReusable(boolean isReusable)
    {
    	reusable = isReusable;
    }
}
