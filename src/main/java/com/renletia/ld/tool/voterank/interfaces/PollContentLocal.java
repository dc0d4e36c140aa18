/*
 * In-container counterpart of PollContent, declaring the same poll-settings, nomination and vote
 * methods but no RemoteException, since callers in the same container invoke it directly. getData
 * returns the whole state as a PollContentData snapshot, while the getter and setter pairs touch
 * single fields.
 */
package com.renletia.ld.tool.voterank.interfaces;

import java.util.Collection;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

/**
 * Local interface for the PollContent entity bean, keyed by <code>sid</code>.
 *
 */
public interface PollContentLocal extends EJBLocalObject {
   
    /**
     * Get data object. 
     *
     * @return  the data object
     */
    public PollContentData getData();


    /**
     * No setter is declared for sid, so the key is read-only through this view.
     */
    public int getSid();
    
    public long getTaskInstanceId();
    public void setTaskInstanceId(long value);

    /**
     * @return the title of this PollContent 
     */
    public String getTitle();
    public void setTitle(String value);

    /**
     * @return the content of this Poll
     */
    public String getContent();
    public void setContent(String value);

    public String getDescription();
    public void setDescription(String value);

	/**
	 * A Boolean wrapper, so callers must allow for null besides true and false.
	 */
	public Boolean getDefineLater();
	public void setDefineLater(Boolean defineLater);
    

    public int getMaxToChoose();
    public void setMaxToChoose(int value);

    public String getVoteMethod();    
    public void setVoteMethod(String newValue);

    public boolean getAllowPollNominations();
    public void setAllowPollNominations(boolean value);
    
    /**
     * Takes no argument and returns a boolean; completion status has no plain int setter here,
     * only this call and getCompletionStatus.
     */
    public boolean setCompletionComplete();
    
    public int getCompletionStatus();
    
    /**
     * @return the outputContentId
     */
    public Long getOutputContentId();
    public void setOutputContentId(Long value);
    
    /**
     * @return the progressiveDisplay
     */
    public boolean getProgressiveDisplay();
    public void setProgressiveDisplay(boolean value);
    
    /**
     * 
     * @return numVoters
     */
    public int getNumVoters();
    public void setNumVoters(int value);

    public int getNumVotersVoted();
    public void setNumVotersVoted(int value);
    
    public void addNomination(PollNominationLocal nomination);
    public void removeNomination(PollNominationLocal nomination);
    /**
     * The nomination collections are raw types, so these signatures do not fix their element
     * types.
     */
    public Collection getNominations();
    public void setNominations(Collection value);
    public Set getNominationsAsStrings();
    public boolean isPrePollNomination(String nomVal);

    /**
     * The only method in this interface that declares checked exceptions, CreateException and
     * NamingException, which callers must handle.
     */
    public void addIndividualVote(VoteLocal vote) throws CreateException, NamingException;

	/**
	 * One overload takes a userId and the other no argument; all three vote getters return a raw
	 * Collection.
	 */
	public Collection getIndividualVotes(long userId);
	public Collection getIndividualVotes();
	public Collection getSummaryVotes();

}
