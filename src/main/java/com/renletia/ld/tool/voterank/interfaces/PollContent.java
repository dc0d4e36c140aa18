/*
 * Remote view of one poll's stored settings, its nominations and its votes; each method declares
 * RemoteException because calls cross the EJB remote boundary. getData returns all settings at
 * once as a serializable PollContentData snapshot, while the getter and setter pairs read or
 * change one field per call. The nomination and vote methods take local bean references
 * (PollNominationLocal, VoteLocal) and match the methods that PollContentLocal offers to callers
 * inside the container.
 */
package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Remote interface for the PollContent entity bean, keyed by <code>sid</code>.
 *
 */
public interface PollContent extends BaseEntity {
   
    /**
     * Get data object. 
     *
     * @return  the data object
     */
    public PollContentData getData() throws RemoteException;

    /**
     * No setter is declared for sid, so the key cannot be changed through this interface.
     */
    public int getSid() throws RemoteException;
    
    public long getTaskInstanceId() throws RemoteException;
    public void setTaskInstanceId(long value) throws RemoteException;

    /**
     * @return the title of this PollContent 
     * @throws RemoteException
     */
    public String getTitle() throws RemoteException;
    public void setTitle(String value) throws RemoteException;

    /**
     * @return the content of this Poll
     * @throws RemoteException
     */
    public String getContent() throws RemoteException;
    public void setContent(String value) throws RemoteException;

    public String getDescription() throws RemoteException;
    public void setDescription(String value) throws RemoteException;

	/**
	 * defineLater is the only settings flag typed as the Boolean wrapper, so callers must handle
	 * null as well as true and false.
	 */
	public Boolean getDefineLater() throws RemoteException;
	public void setDefineLater(Boolean defineLater) throws RemoteException;

    public int getMaxToChoose() throws RemoteException;
    public void setMaxToChoose(int value) throws RemoteException;
    
    public String getVoteMethod() throws RemoteException;    
    public void setVoteMethod(String newValue) throws RemoteException;
    
    public boolean getAllowPollNominations() throws RemoteException;
    public void setAllowPollNominations(boolean value) throws RemoteException;
    
    /**
     * Takes no argument and returns a boolean; completion status has no plain int setter on this
     * interface, only this call and the getter below.
     */
    public boolean setCompletionComplete() throws RemoteException;
    
    public int getCompletionStatus() throws RemoteException;
    
    /**
     * @return the outputContentId
     * @throws RemoteException
     */
    public Long getOutputContentId() throws RemoteException;
    public void setOutputContentId(Long value) throws RemoteException;
    
    /**
     * @return the progressiveDisplay
     * @throws RemoteException
     */
    public boolean getProgressiveDisplay() throws RemoteException;
    public void setProgressiveDisplay(boolean value) throws RemoteException;
    
    /**
     * 
     * @return numVoters
     * @throws RemoteException
     */
    public int getNumVoters() throws RemoteException;
    public void setNumVoters(int value) throws RemoteException;
    
    public int getNumVotersVoted() throws RemoteException;
    public void setNumVotersVoted(int value) throws RemoteException;
    
    public void addNomination(PollNominationLocal nomination) throws RemoteException;
    public void removeNomination(PollNominationLocal nomination) throws RemoteException;
    /**
     * getNominations and setNominations use a raw Collection and getNominationsAsStrings a raw
     * Set, so these signatures do not fix the element types.
     */
    public Collection getNominations() throws RemoteException;
    public void setNominations(Collection value) throws RemoteException;
    public Set getNominationsAsStrings() throws RemoteException;
    public boolean isPrePollNomination(String nomVal) throws RemoteException;
    
    /**
     * The only method here that also declares the checked CreateException and NamingException, so
     * callers must handle both besides RemoteException.
     */
    public void addIndividualVote(VoteLocal vote) throws CreateException, NamingException, RemoteException;
	/**
	 * One overload takes a userId and the other takes no argument; all three vote getters return a
	 * raw Collection.
	 */
	public Collection getIndividualVotes(long userId) throws RemoteException;
	public Collection getIndividualVotes() throws RemoteException;
	public Collection getSummaryVotes() throws RemoteException;

}
