/*
 * Keeps a simple assessment task's settings, its questions and its learners' attempts as
 * container-managed entity state, along with summary statistics computed from the attempts.
 * Callers add attempts through addLearnerAttempt. It moves the best flag to the new attempt when
 * that attempt scores at least as well, numbers the attempt after the learner's highest, appends
 * it, and then rebuilds the total, max, min, answered count and top-scorer names from best
 * attempts only. The lookup methods scan the attempt collection linearly by user ID, attempt
 * number or best flag. Persistent fields are abstract accessors whose storage the container
 * supplies, and getData is left to a subclass.
 */
package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttemptLocal;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoData;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoPK;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionLocal;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;

import org.apache.log4j.Logger;

/**
 * Entity bean with container-managed persistence for storing task information for simple assessment
 * tasks, together with summary statistics over the learners' best attempts.
 * Data is exposed via the QuestionInfoData value object.
 */
public abstract class QuestionInfoBean extends BaseEntityBean
{
   private static Logger log = Logger.getLogger(QuestionInfoBean.class);

   public abstract int getSid();
   public abstract void setSid(int sid);

   public abstract long getTaskInstanceId();
   public abstract void setTaskInstanceId(long taskInstanceId);

   public abstract Long getOutputContentId();
   public abstract void setOutputContentId(Long outputContentId);

   public abstract String getTitle();
   public abstract void setTitle(String title);

   public abstract String getDescription();
   public abstract void setDescription(String description);

   public abstract String getInstructions();
   public abstract void setInstructions(String instructions);

// --------------------------------------------------------------------------
// One-to-many relationship - questions associated with this task information.
// --------------------------------------------------------------------------
   public abstract Collection getQuestions();
   public abstract void setQuestions(Collection questions);

   /**
    * Return the question with this ID, or null if none match.
    */
   public QuestionLocal getQuestion(int sid)
   {
      // Linear scan over the relationship collection that returns the first question whose sid
      // matches.
      for (Iterator iter = getQuestions().iterator(); iter.hasNext();)
      {
         QuestionLocal thisQ = (QuestionLocal) iter.next();
         if (thisQ.getSid() == sid)
         {
            return thisQ;
         }
      }
      return null;
   }

// --------------------------------------------------------------------------
// One-to-many relationship - attempts by users to answer this task.
// --------------------------------------------------------------------------
   public abstract Collection getLearnerAttempts();
   public abstract void setLearnerAttempts(Collection attempts);

   /**
    * Add this learner's data into the collection of answers, and update the summary statistics.
    */
   public void addLearnerAttempt(LearnerAttemptLocal attempt)
   {
      // Guarded so the message, which calls five accessors, is only built when debug logging is
      // on.
      if (log.isDebugEnabled())
      {
         log.debug ("addLearnerAttempt: start: total = " + getSummaryMark() +
                    " max " + getMaxMark() + " min " + getMinMark() +
                    " num done " + getNumLearnersAnswered() +
                    " top mark users " + getMaxMarkUsernames());
      }
      // A null attempt is ignored: nothing is added and the statistics are not recomputed, though
      // the closing debug line still runs.
      if (attempt != null)
      {
         log.debug ("Adding learner attempt " + attempt.getData().toString());
         boolean isOnlyAttempt = true;
         int currMaxAttemptNo = 0;
         // Cleared first, so the new attempt ends up best only if it beats the learner's current
         // best or the learner has no earlier attempt here.
         attempt.setIsBestAttempt(false);
         for (Iterator iter = getLearnerAttempts().iterator(); iter.hasNext();)
         {
            LearnerAttemptLocal thisAttempt = (LearnerAttemptLocal) iter.next();
            if (thisAttempt.getUserId() == attempt.getUserId())
            {
               isOnlyAttempt = false;
               // Only the attempt currently flagged best is compared. The new attempt takes over
               // when the old best has no mark, or when the new mark is not lower, so ties go to
               // the newer attempt. Example: with a best mark of 5, a new mark of 5 moves the
               // flag, a new 4 leaves it, and a new null mark never beats a non-null best.
               if (thisAttempt.getIsBestAttempt() &&
                   (thisAttempt.getMark() == null ||
                    (attempt.getMark() != null &&
                     attempt.getMark().compareTo(thisAttempt.getMark())>=0)))
               {
                  // new mark for this attempt is at least as good as the previous best mark
                  thisAttempt.setIsBestAttempt(false);
                  attempt.setIsBestAttempt(true);
               }
               // Tracks this learner's highest attempt number so far, whichever attempt is best.
               currMaxAttemptNo = Math.max( currMaxAttemptNo, thisAttempt.getAttemptCount());
            }
         }
         // Example: a learner with attempts numbered 1 and 2 gets 3 here, and a first-time learner
         // gets 1 and is best by default.
         if (isOnlyAttempt)
         {
            attempt.setIsBestAttempt(true);
            attempt.setAttemptCount(1);
         }
         else
         {
            attempt.setAttemptCount(currMaxAttemptNo+1);
         }
         // Added before setSummaryDetails so that the recomputation includes this attempt.
         getLearnerAttempts().add(attempt);
         setSummaryDetails();
      }
      if (log.isDebugEnabled())
      {
         log.debug ("addLearnerAttempt: end: total = " + getSummaryMark() +
                    " max " + getMaxMark() + " min " + getMinMark() +
                    " num done " + getNumLearnersAnswered() +
                    " top mark users " + getMaxMarkUsernames());
      }
   }

   /**
    * Recomputes every statistic from scratch over best attempts only, so each learner counts once
    * however many attempts they make. A best attempt with a null mark counts as answered but adds
    * nothing to the sum, min or max. maxMark starts at 0, so a negative mark never becomes the
    * maximum, while all-zero marks still build a top-user list through the equality branch.
    */
   private void setSummaryDetails()
   {
      int minMark = Integer.MAX_VALUE, maxMark = 0, newMark;
      long sumMarks = 0;
      int numAnswered = 0;
      String topUsers = null;
      for (Iterator iter = getLearnerAttempts().iterator(); iter.hasNext();)
      {
         LearnerAttemptLocal thisAttempt = (LearnerAttemptLocal) iter.next();
         if (thisAttempt.getIsBestAttempt())
         {
            ++numAnswered;
            if (thisAttempt.getMark() != null)
            {
               newMark = thisAttempt.getMark().intValue();
               minMark = Math.min (minMark, newMark);
               sumMarks += newMark;
               // Example: best marks of 7 for ann, 9 for bob and 9 for cy restart the list at bob
               // and then extend it to "bob, cy", giving max 9, min 7, sum 25 and three answered.
               if (newMark > maxMark)
               {
                  maxMark = newMark;
                  topUsers = addUserToTopList(thisAttempt.getUsername(), null);
               }
               else if (newMark == maxMark)
               {
                  topUsers = addUserToTopList(thisAttempt.getUsername(), topUsers);
               }
            }
         }
      }
      setSummaryMark (sumMarks);
      setMaxMark     (maxMark);
      // When no best attempt has a numeric mark, min is stored as 0 instead of the starting
      // sentinel.
      setMinMark     (minMark != Integer.MAX_VALUE ? minMark : 0);
      setMaxMarkUsernames(topUsers);
      setNumLearnersAnswered (numAnswered);
   }

   /**
    * Builds the comma-separated list of top scorers; with showTopUsernames off it returns null, so
    * the stored list stays null.
    */
   private String addUserToTopList (String username, String currentTopList)
   {
      if (!getShowTopUsernames())
      {
         return null;
      }
      if (currentTopList == null)
      {
         return username;
      }
      // A null username leaves an existing list unchanged.
      if (username != null)
      {
         // The duplicate check wraps the list in ", " at both ends and looks for ", name, ", so
         // only whole names match. Example: with the list "ann, bob", adding "bob" leaves it
         // unchanged, while "bo" is appended.
         String addName = ", " + username;   // add separator
         // only add user to name list if it isn't there already
         if (!(username.equals(currentTopList)) &&
               (", " + currentTopList + ", ").indexOf(addName + ", ") <= -1)
         {
            return currentTopList + addName;
         }
      }
      return currentTopList;
   }

   /**
    * Get an iterator for the learner attempts.
    */
   public Iterator getLearnerAttemptIterator()
   {
      return getLearnerAttempts().iterator();
   }

   /**
    * Get the learner attempt with this attempt number or null if no such attempt found.
    */
   public LearnerAttemptLocal getAttempt(long userId, int attemptNo)
   {
      // Returns the first attempt that matches both the user and the attempt number.
      for (Iterator iter = getLearnerAttempts().iterator(); iter.hasNext();)
      {
         LearnerAttemptLocal thisAttempt = (LearnerAttemptLocal) iter.next();
         if ((thisAttempt.getUserId() == userId) &&
             (attemptNo == thisAttempt.getAttemptCount()))
         {
            return thisAttempt;
         }
      }
      return null;
   }

   /**
    * Return the best attempt for a user, or null if there aren't any.
    */
   public LearnerAttemptLocal getBestAttempt(long userId)
   {
      LearnerAttemptLocal bestAttempt = null;
      // The loop condition stops at the first attempt flagged best for this user.
      for (Iterator iter = getLearnerAttempts().iterator(); bestAttempt == null && iter.hasNext();)
      {
         LearnerAttemptLocal thisAttempt = (LearnerAttemptLocal) iter.next();
         if (thisAttempt.getUserId() == userId && thisAttempt.getIsBestAttempt())
         {
            bestAttempt = thisAttempt;
         }
      }
      return bestAttempt;
   }

   /**
    * Return the last attempt for a user, or null if there aren't any.
    */
   public LearnerAttemptLocal getLastAttempt(long userId)
   {
      LearnerAttemptLocal lastAttempt = null;
      for (Iterator iter = getLearnerAttempts().iterator(); iter.hasNext();)
      {
         LearnerAttemptLocal thisAttempt = (LearnerAttemptLocal) iter.next();
         // Keeps the attempt with the highest attempt count; on equal counts the one met first is
         // kept, because the comparison is strict.
         if (thisAttempt.getUserId() == userId &&
             (lastAttempt == null || (lastAttempt.getAttemptCount()<thisAttempt.getAttemptCount())))
         {
            lastAttempt = thisAttempt;
         }
      }
      return lastAttempt;
   }

   public abstract Integer getTotalMark();
   public abstract void setTotalMark(Integer totalMark);

   public abstract boolean getShowFeedback();
   public abstract void setShowFeedback(boolean showFeedback);

   public abstract boolean getAllowRedo();
   public abstract void setAllowRedo(boolean allowRedo);

   public abstract String getTaskDirectory();
   public abstract void setTaskDirectory (String taskDirectory);

   public abstract long getSummaryMark();
   public abstract void setSummaryMark (long summaryMark);

   public abstract int getMaxMark();
   public abstract void setMaxMark (int maxMark);

   public abstract String getMaxMarkUsernames();
   public abstract void setMaxMarkUsernames (String maxMarkUsernames);

   public abstract int getMinMark();
   public abstract void setMinMark (int minMark);

   public abstract boolean getShowTopUsernames();
   public abstract void setShowTopUsernames (boolean showTopUsernames);

   public abstract int getMinPassMark();
   public abstract void setMinPassMark (int minPassMark);

   /**
    * Set the total mark available for this question.
    * Also set the minimum pass mark. If minPassMark > totalMark then the minimum pass mark is
    * set to totalMark.
    */
   public void setTotalMinPassMarks (int totalMark, int minPassMark)
   {
      // Only the upper bound is clamped: a total of 10 with minPass 12 stores 10, while a negative
      // minPass is stored as given.
      setTotalMark(new Integer(totalMark));
      setMinPassMark(minPassMark <= totalMark ? minPassMark : totalMark);
   }

   /**
    * Return the average mark.
    */
   public int getAverageMark()
   {
      // Integer division over learners who have a best attempt, including those whose best has no
      // mark. Example: a sum of 17 over 4 learners gives 4, and zero learners yields 0 instead of
      // dividing by zero.
      return getNumLearnersAnswered() == 0 ? 0 : (int) getSummaryMark() / getNumLearnersAnswered();
   }

   public abstract int getNumLearnersAnswered();
   public abstract void setNumLearnersAnswered (int numLearnersAnswered);

   /**
    * Under container-managed persistence ejbCreate returns null and the container builds the key
    * from the persistent fields, here the sid set first. Max and min start at -1 until the first
    * addLearnerAttempt recomputes them.
    */
   public QuestionInfoPK ejbCreate () throws CreateException
   {
      setSid(nextId());
      setSummaryMark(0);
      setMaxMark(-1);
      setMinMark(-1);
      setNumLearnersAnswered(0);
      setMinPassMark(0);
      return null;
   }

   public void ejbPostCreate () {}

   public abstract QuestionInfoData getData();
}
