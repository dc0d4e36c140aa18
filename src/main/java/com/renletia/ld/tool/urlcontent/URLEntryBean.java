/*
 * Entity for one URL entry of a URL content task, with accessors that the container implements. It
 * holds the title, the URL, the owning task instance id, the display order, the entry's
 * instructions and the contributor for learner-submitted entries. ejbCreate gives each new entry
 * its sid, the primary key, from nextId.
 */
package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.tool.urlcontent.interfaces.URLEntryData;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Collection;

import javax.ejb.CreateException;

/**
 * Entity Bean implementation for a single URLContent url entry
 * 
 */
public abstract class URLEntryBean extends BaseEntityBean {
	
	   
    
     // get methods
    public abstract int getSid();
    public abstract long getTaskInstanceId();
    public abstract String getTitle();
    public abstract String getURL();
    public abstract int getOrderIndex();     
    /**
     * The service stores the highest instruction view order here, and -1 for an authored entry
     * without instructions.
     */
    public abstract int getMaxOrderIndex();
    public abstract Collection getInstructions();
    public abstract Long getContributerUserId();
    public abstract String getContributerUsername();
    public abstract boolean getShowButtons();
    public abstract boolean getPreferDownload();
    
    // set methods
    public abstract void setSid(int sid);
    public abstract void setTaskInstanceId(long taskInstanceId);
    public abstract void setTitle(String title);
    public abstract void setURL(String url);
    public abstract void setOrderIndex(int orderIndex); 
    public abstract void setMaxOrderIndex(int orderIndex);
    public abstract void setInstructions(Collection instruction);
    public abstract void setContributerUserId(Long contributerUserId);
    public abstract void setContributerUsername(String contributerUsername);
    public abstract void setShowButtons(boolean showButtons);
    public abstract void setPreferDownload(boolean preferDownload);
    
    // assigns the next id as the primary key
    public URLEntryPK ejbCreate() throws CreateException {
        // Returning null follows the container-managed persistence rule, under which the container
        // builds the key from the sid set here.
        setSid(nextId());
        return null;
    }
    public void ejbPostCreate() {
        
    }
    
    /**
     * Gets the data
     * @return
     */
    public abstract URLEntryData getData();

}
