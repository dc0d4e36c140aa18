/*
 * Container-managed poll entity: the container implements the abstract accessors for persistent
 * fields such as title, vote method and completion status, and for two relationships, nominations
 * and votes. The votes relationship holds both individual votes and summary votes (one per
 * normalised nomination), and addIndividualVote keeps those running totals in step as each
 * individual vote arrives. The vote queries split votes by kind or by user, and each one iterates
 * a copied list rather than the relationship collection. ejbCreate gives a new poll its key and
 * the in-progress status; getData comes from the PollContentCMP subclass.
 */
package com.renletia.ld.tool.voterank;

import com.renletia.ld.tool.voterank.interfaces.PollContentData;
import com.renletia.ld.tool.voterank.interfaces.PollContentPK;
import com.renletia.ld.tool.voterank.interfaces.PollNominationLocal;
import com.renletia.ld.tool.voterank.interfaces.VoteLocal;
import com.renletia.ld.tool.voterank.interfaces.VoteUtil;
import com.renletia.ld.util.BaseEntityBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * CMP/CMR Entity Bean holding a poll, with One-To-Many relationships FROM
 * PollContent TO Votes and FROM PollContent TO Nominations.
 */
public abstract class PollContentBean extends BaseEntityBean
{

   /**
    * Values written to completionStatus: ejbCreate stores INPROGRESS and setCompletionComplete
    * stores COMPLETE.
    */
   public static int INPROGRESS = 1;
   public static int COMPLETE = 3;

   /**
    * @ejb:pk-field
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract int getSid();
   /**
    * @ejb:interface-method
    */
   public abstract void setSid(int newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract long getTaskInstanceId();
   /**
    * @ejb:interface-method
    */
   public abstract void setTaskInstanceId(long newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract String getTitle();
   /**
    * @ejb:interface-method
    */
   public abstract void setTitle(String newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract String getContent();
   /**
    * @ejb:interface-method
    */
   public abstract void setContent(String newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract String getDescription();
   /**
    * @ejb:interface-method
    */
   public abstract void setDescription(String newValue);

   /**
    * @ejb:interface-method
    */
   public abstract Collection getNominations();
   /**
    * @ejb:interface-method
    */
   public abstract void setNominations(Collection nominations);
   /**
    * @ejb:interface-method
    */
   public void addNomination(  PollNominationLocal nom )
   {
      // Adding to the container-managed relationship collection links the nomination to this poll;
      // the container keeps the link, so no separate save step is needed.
      Collection nominations = getNominations();

      nominations.add(nom);
   }
   /**
    * @ejb:interface-method
    */
   public void removeNomination(  PollNominationLocal nom )
   {
      // Removing from the relationship collection unlinks the nomination; a nomination that is not
      // linked leaves the collection unchanged.
      Collection nominations = getNominations();

      nominations.remove(nom);
   }
   /**
    * @ejb:interface-method
    */
   public Set getNominationsAsStrings()
   {
      HashSet strings = null;
      
      // Gathers each linked nomination's text into a set, so two nominations with the same text
      // yield one string; a poll with no nominations yields an empty set.
      ArrayList nominationEjbs = new ArrayList(getNominations());

      if(nominationEjbs!=null)
      {
         strings = new HashSet(nominationEjbs.size());
         
         Iterator iter = nominationEjbs.iterator();
         while(iter.hasNext())
         {
            PollNominationLocal nomination =
               (PollNominationLocal)iter.next();

            strings.add( nomination.getText() );
         }
      }
      
      return strings;
   }
   
   /**
    * @ejb:interface-method
    */
   public abstract Collection getVotes();
   /**
    * @ejb:interface-method
    */
   public abstract void setVotes(Collection votes);

   /**
    * @ejb:interface-method
    */
   public void addIndividualVote(  VoteLocal vote )
      throws CreateException,
         NamingException
   {
      // The individual vote is linked first, and then the running total for its nomination is
      // raised or started: a vote worth 3 for a nomination whose summary stands at 5 leaves that
      // summary at 8.
      getVotes().add( vote );

      // check for an existing summary vote for this vote's nomination
      String nominationRef = vote.normaliseNominationString( vote.getNomination() );
      // The loop reads a copied list rather than the live relationship collection, and only
      // entries that report isSummaryVote are examined.
      ArrayList voteSnapshot = new ArrayList( getVotes() );
      boolean found=false;
      Iterator iter = voteSnapshot.iterator();
      // Stops at the first matching summary, so each call raises at most one summary count.
      while( !found && iter.hasNext() )
      {
         Object obj = iter.next();
         VoteLocal element = (VoteLocal) obj;

         if( element.isSummaryVote() )
         {
            // Both sides are normalised forms, so nominations that differ only in what
            // normaliseNominationString changes share a single summary.
            if( nominationRef.equals( element.getNormalisedNomination() ) )
            {
               // found summary vote so increment it
               element.setNumVotes( element.getNumVotes() + vote.getVoteValue() );

               found=true;
            }
         }
      }

      // No summary exists yet, so one is created through the Vote local home with a vote value of
      // 0, a user id of -1 and this vote's value as its count. A NamingException or
      // CreateException here reaches the caller after the individual vote has already been linked.
      if( !found )
      {
         VoteLocal summaryVote = VoteUtil.getLocalHome().create( vote.getNomination(), true );
         summaryVote.setVoteValue( 0L );
         summaryVote.setUserId( -1L );
         summaryVote.setNumVotes( vote.getVoteValue() );

         getVotes().add( summaryVote );
      }
   }

   /**
    * @ejb:interface-method
    */
   public Collection getIndividualVotes( long userId )
   {
      // Returns a new set holding only this user's individual votes; summary votes fail the kind
      // check before the user id is compared, and an unknown user gives an empty set.
      Set indVotes = new HashSet();

      ArrayList votes = new ArrayList( getVotes() );
      Iterator iter = votes.iterator();
      while(iter.hasNext())
      {
         VoteLocal vote =
            (VoteLocal)iter.next();

         if( vote.isIndividualVote() )
         {
            if( vote.getUserId()==userId )
            {
               indVotes.add( vote );
            }
         }
      }

      return indVotes;
   }

   /**
    * @ejb:interface-method
    */
   public Collection getIndividualVotes()
   {
      // The same filter without the user test: every individual vote from every user.
      Set indVotes = new HashSet();

      ArrayList votes = new ArrayList( getVotes() );
      Iterator iter = votes.iterator();
      while(iter.hasNext())
      {
         VoteLocal vote =
            (VoteLocal)iter.next();

         if( vote.isIndividualVote() )
         {
            indVotes.add( vote );
         }
      }

      return indVotes;
   }

   /**
    * @ejb:interface-method
    */
   public Collection getSummaryVotes()
   {
      // Collects the per-nomination running totals written by addIndividualVote into a new set.
      Set summVotes = new HashSet();

      ArrayList votes = new ArrayList( getVotes() );
      Iterator iter = votes.iterator();
      while(iter.hasNext())
      {
         VoteLocal vote =
            (VoteLocal)iter.next();

         if( vote.isSummaryVote() )
         {
            summVotes.add( vote );
         }
      }

      return summVotes;
   }

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract Boolean getDefineLater();
   /**
    * @ejb:interface-method
    */
   public abstract void setDefineLater(Boolean newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract int getMaxToChoose();
   /**
    * @ejb:interface-method
    */
   public abstract void setMaxToChoose(int newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract String getVoteMethod();
   /**
    * @ejb:interface-method
    */
   public abstract void setVoteMethod(String newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract boolean getAllowPollNominations();
   /**
    * @ejb:interface-method
    */
   public abstract void setAllowPollNominations(boolean newValue);

   /**
    * @ejb:create-method
    */
   public PollContentPK ejbCreate()
      throws CreateException
   {
      // The key comes from the inherited nextId. A CMP create method returns null, and the
      // container forms the key from the sid field. Every new poll starts as INPROGRESS.
      setSid( nextId() );
      setCompletionStatus( INPROGRESS );

      return null;
   }

   public void ejbPostCreate()
   {
   }

   /**
    * @ejb:interface-method
    */
   public boolean isPrePollNomination( String nominationValue )
   {
      // Exact, case-sensitive match of the raw value against each nomination's text, without the
      // normalisation used for votes; a null value never matches.
      if( null==nominationValue ) return false;

      ArrayList nominationEjbs = new ArrayList( getNominations() );

      if( nominationEjbs!=null )
      {
         Iterator iter = nominationEjbs.iterator();

         while( iter.hasNext() )
         {
            PollNominationLocal nomination =
               (PollNominationLocal)iter.next();

            if( nominationValue.equals( nomination.getText() ) )
            {
               return true;
            }
         }
      }

      return false;
   }
   
   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    *
    * INPROGRESS = 1;
    * COMPLETE = 3;
    *
    */
   public abstract int getCompletionStatus();
   /**
    * @ejb:interface-method
    */
   public abstract void setCompletionStatus(int newValue);

   /**
    * @ejb:interface-method
    */
   public boolean setCompletionComplete()
   {
      // Always reports true; the status change itself is held in the container-managed field.
      setCompletionStatus( COMPLETE );
      return true;
   }

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract Long getOutputContentId();
   /**
    * @ejb:interface-method
    */
   public abstract void setOutputContentId(Long newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract boolean getProgressiveDisplay();
   /**
    * @ejb:interface-method
    */
   public abstract void setProgressiveDisplay(boolean newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract int getNumVoters();
   /**
    * @ejb:interface-method
    */
   public abstract void setNumVoters(int newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract int getNumVotersVoted();
   /**
    * @ejb:interface-method
    */
   public abstract void setNumVotersVoted(int newValue);

   /**
    * @ejb:interface-method
    */
   public abstract PollContentData getData();
}
