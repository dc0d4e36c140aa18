package com.renletia.ld.tool.voterank.dto;

import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.voterank.PollContentBean;
import com.renletia.ld.tool.voterank.interfaces.PollContentData;
import com.renletia.ld.tool.voterank.interfaces.PollContentLocal;
import com.renletia.ld.tool.voterank.interfaces.VoteLocal;
import com.renletia.ld.usermanagement.UserData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.collections.TreeBag;
import org.apache.log4j.Logger;

/**
 * Put together the data we need in one hit
 *
 * TODO: Stop skulking behind the EntityBean and get the voting data from a DB utility.
 *
 */
public class PollDTOFactory {

    private static Logger log = Logger.getLogger(PollDTOFactory.class );

    /**
     * Populate a bean with information ready to display all of the nominations
     *
     * @param   pollContent the poll to read the nominations from
     * @return  PollContentNominationResultsData, or null if pollContent is null
     */
    public static PollContentNominationResultsData getNominations(PollContentLocal pollContent) {

        // A null poll yields null, not an empty holder. Callers that need something to display can
        // use createDummyResults.
        if (pollContent == null) {
            return null;
        }
        // results is never set here, so the description stays RESULTS_NONE and getResults returns
        // null.
        PollContentNominationResultsData dataHolder = new PollContentNominationResultsData();

        // ask nicely for the nominations
        dataHolder.setNominees(pollContent.getNominationsAsStrings());
        dataHolder.setPollInfo(pollContent.getData());

        // Nominations are now populated
        return dataHolder;
    }

    /**
     * Populate a bean with information ready to display the individual votes
     *
     * TODO: Use List operations and order the list by nomination
     * TODO: Stop using the Local Model, and instead write an "uncached" DB layer.
     *
     * @return the user's individual votes on the passed nominations
     */
    public static PollContentNominationResultsData getIndividualResultsData(long userId,
                                                                            PollContentLocal pollContent) {
        if (pollContent == null) {
            return null;
        }

        PollContentNominationResultsData dataHolder = new PollContentNominationResultsData();

        // ask nicely for the nominations
        dataHolder.setNominees(pollContent.getNominationsAsStrings());
        dataHolder.setPollInfo(pollContent.getData());

        // Populate with the user's vote
        Set voteDataColl = new HashSet();
        // Only this user's votes are collected. A HashSet keeps no order, so display order is not
        // by nomination.
        Iterator iter = pollContent.getIndividualVotes(userId).iterator();
        while(iter.hasNext()) {
            VoteLocal vote = (VoteLocal)iter.next();
            voteDataColl.add(vote.getData());
        }
        // A non-null set, even an empty one, labels the holder RESULTS_INDIVIDUAL.
        dataHolder.setResults(voteDataColl,false);

        // Nominations are now populated
        return dataHolder;
    }

    /**
     * Populate a bean with information ready to display all of the collected votes
     * to the user.
     *
     * Sending the entire summary will give away the votes that everyone else has
     * cast...  Whether this is good is another.
     *
     * All of the data is returned - hence this can become a big DTO call, so only
     * use it if you really want all of the returned data.
     *
     * @return the summary votes on the poll's nominations
     */
    public static PollContentNominationResultsData getSummaryResultsData(PollContentLocal pollContent) {
        if (pollContent == null) {
            return null;
        }

        PollContentNominationResultsData dataHolder = new PollContentNominationResultsData();

        // ask nicely for the nominations
        dataHolder.setNominees(pollContent.getNominationsAsStrings());
        dataHolder.setPollInfo(pollContent.getData());

        // Obtain the summary votes only
        Set voteDataColl = new HashSet();
        Iterator iter;

        iter = pollContent.getSummaryVotes().iterator();
        while(iter.hasNext()) {
            VoteLocal vote = (VoteLocal)iter.next();
            // Remember, this collection may contain individual votes
            // as well as summary votes
            if (vote.isSummaryVote()) {
                voteDataColl.add(vote.getData());
            }
        }

        // Labelled RESULTS_SUMMARY even when no vote passed the filter and the set is empty.
        dataHolder.setResults(voteDataColl,true);

        // Nominations are now populated
        return dataHolder;
    }

    /**
     * Create a holder that contains enough (default) information to allow us to
     * display a dummy Poll.  Whilst we do want to keep the software bug in mind,
     * we don't really want to prevent the user from completing the poll modules
     *
     * TODO: This code is REALLY nasty.   We ought to switch out the presentation
     * layer to display something else, or rewrite the entire form to support
     * multiple outputs and log the error (verbosely).
     *
     * @return a dummy contentHolder for a missing Poll.  The user will have
     * to live with everything else sitting around it.
     *
     */
    public static PollContentNominationResultsData createDummyResults(long taskInstanceId) {
        PollContentNominationResultsData data = new PollContentNominationResultsData();

        // Placeholder poll with sid 0, the given task instance id, status PollContentBean.COMPLETE
        // and zero counts.
        PollContentData pollInfo =
            new PollContentData(
               0,
               taskInstanceId,
               "Data Missing",
               "Data Missing",
               "Data Missing",
               new Boolean(false),
               0,
               "",
               false,
               PollContentBean.COMPLETE,
               null,
                false,
                0,
                0);

        data.setPollInfo(pollInfo);
        data.setNominees(new HashSet());
        // An empty but non-null set makes the description RESULTS_INDIVIDUAL rather than
        // RESULTS_NONE.
        data.setResults(new HashSet(),false);

        return data;
    }

    /**
     * Populate a bean with information ready to display the individual votes
     *
     * TODO: Use List operations and order the list by nomination
     *
     * @return the nominations of the poll, each with the usernames that voted for it
     */
    public static AllVoteData getAllIndividualResultsData(PollContentLocal pollContent, HashMap cachedLSessionUser) {
        if (pollContent == null) {
            return null;
        }

        AllVoteData data = new AllVoteData();

        // Cache usernames...
        // K=userId V=username
        Map userCache = new HashMap();

        // populate poll data
        data.setPollInfo(pollContent.getData());

        // work out the vote (values)

        // Needs to be sorted.. 'cos if we do it unsorted here, we'll have to
        // sort in the JSP which implies a larger DTO (when calling from layers)
        // - in the case of polls, the size is unlikely to be large, so a re-sort of N with
        // N=small is probably a neater solution.  I think...
        SortedMap nominationColl = new TreeMap();
        Iterator iter;

        // Each summary vote here becomes one map entry keyed by its normalised nomination. If two votes
        // share a key, the later put replaces the earlier entry.
        iter = pollContent.getSummaryVotes().iterator();
        while(iter.hasNext()) {
            VoteLocal vote = (VoteLocal)iter.next();
            // Remember, this collection may contain individual votes
            // as well as summary votes
            if (vote.isSummaryVote()) {
                NominationVoteData nomVoteData = getNominationData(vote);
                // TreeMap orders entries by String natural order of the normalised key.
                nominationColl.put(vote.getNormalisedNomination(),nomVoteData);
            }
        }

        // and now the names
        iter = pollContent.getIndividualVotes().iterator();
        // Individual votes only add usernames to entries created above. A vote whose normalised
        // nomination has no entry is logged and left out.
        while(iter.hasNext()) {
            VoteLocal vote = (VoteLocal)iter.next();

            // obtain the current data - which may be accruing multiple
            // votes for the same nomination by different 'voters'
            String nominationNormalised = vote.getNormalisedNomination();
            NominationVoteData nomVoteData =
                (NominationVoteData)nominationColl.get(nominationNormalised);
            if (nomVoteData != null) {
                // getUser never returns null, so the bag always receives a name or the "User #id"
                // fallback.
                nomVoteData.getVoters().add(getUser(vote.getUserId(),userCache,cachedLSessionUser));
            } else {
                log.warn("getAllIndividualResultsData: individual vote found but no matching" +
                        " summary vote. Ignoring vote. "+vote.getData());
            }

        }

        data.setNominees(nominationColl);

        // Nominations are now populated
        return data;
    }

    /**
     * return a partly filled object that reflects the
     * state of the vote (note - you'll need to add the most
     * important bit - the usernames in the Bag)
     */
    private static NominationVoteData getNominationData(VoteLocal vote) {
        // A null vote gives null rather than an empty holder.
        if(vote==null){
            return null;
        }
        NominationVoteData data = new NominationVoteData();
        data.setNomination(vote.getNomination());
        data.setNominationNormalised(vote.getNormalisedNomination());
        data.setNumVotes(vote.getNumVotes());
        // Empty bag, ready to collect the voters' usernames.
        data.setVoters(new TreeBag());
        // numVotes is set from the summary vote, but voters starts empty and is filled by the
        // caller.
        return data;
    }

    /**
     * return the username matching the ID passed.
     */
    private static String getUser(long userId, Map userCache, HashMap cachedSessionUser) {

        // Both caches are keyed by Long user id. cachedSessionUser only gives a hit if it also
        // uses Long keys holding UserData values.
        Long userIdL = new Long(userId);
        String username = (String)userCache.get(userIdL);

        // Need the user - nobody asked for it before...
        if (username == null) {
            // Ask for the user

            try {
                // Look up first in the session user cache, then fall back to the
                // user service.
                UserData user=null;
                if(cachedSessionUser!=null){
                    user= (UserData)cachedSessionUser.get(userIdL);
                }
                // The user service is asked only when neither cache has the user. Its
                // UserNotFoundException is caught below.
                if(user==null){
                    user = UserServiceDelegate.findCompleteUser(userId);
                }
                username  = user.getLogin();
                // Only non-null logins are cached, so a user whose lookup failed is looked up
                // again for each later vote.
                if (username != null) {
                    userCache.put(userIdL,username);
                }
            } catch (UserNotFoundException e) {
                log.error("Fail to find user: " + userId, e);
            }
        }
        // Falls back to a label built from the id, for example 42 gives "User #42".
        return (username != null ? username : ("User #"+userId));
    }

    /**
     * Create a holder that contains enough (default) information to allow us to
     * display a dummy Poll (Individual).  Whilst we do want to keep the software bug in mind,
     * we don't really want to prevent the user from completing the poll modules
     *
     * TODO: This code is REALLY nasty.   We ought to switch out the presentation
     * layer to display something else, or rewrite the entire form to support
     * multiple outputs and log the error (verbosely).
     *
     * @return a dummy contentHolder for a missing Poll.  The user will have
     * to live with everything else sitting around it.
     *
     */
    public static AllVoteData createDummyAllVotes(long taskInstanceId) {
        AllVoteData data = new AllVoteData();

        PollContentData pollInfo =
            new PollContentData(
                              0,
                              taskInstanceId,
                              "Data Missing",
                              "Data Missing",
                              "Data Missing",
                              new Boolean(false),
                              0,
                              "",
                              false,
                               PollContentBean.COMPLETE,
                               null,
                               false,
                               0,
                               0);

        data.setPollInfo(pollInfo);
        // An empty TreeMap keeps getNominees non-null and of the same sorted type that
        // getAllIndividualResultsData returns.
        data.setNominees(new TreeMap());

        return data;
    }
}
