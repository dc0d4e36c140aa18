/*
 * Converts authoring content between the client's Hashtable form and Content objects, in both
 * directions. convertToDBData writes the common fields, then uses the string from theContentType
 * to pick one type-specific update method; createContentHashtable does the reverse with one output
 * method per type. Questions and urls are matched to stored entries by display or view order and
 * updated in place, and entries whose sid was not touched are swept out; answers, instructions,
 * topics and nominations are cleared and rebuilt. convertToDBData stamps the creation tool and
 * key, and createContentHashtable requires that tool and parses the key back as "id".
 */
package com.renletia.ld.activities.authoring;

import com.renletia.ld.content.Content;
import com.renletia.ld.content.GroupingDefnContent;
import com.renletia.ld.content.MBAuthoringContent;
import com.renletia.ld.content.MBAuthoringContentTopic;
import com.renletia.ld.content.QuestionAnswerEntry;
import com.renletia.ld.content.QuestionContent;
import com.renletia.ld.content.QuestionEntry;
import com.renletia.ld.content.SurveyCandidateAnswers;
import com.renletia.ld.content.SurveyContent;
import com.renletia.ld.content.SurveyQuestionEntry;
import com.renletia.ld.content.UrlContent;
import com.renletia.ld.content.UrlContentEntry;
import com.renletia.ld.content.UrlContentEntryInstruction;
import com.renletia.ld.content.VotingContent;
import com.renletia.ld.content.VotingContentNomination;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.WDDXProcessorConversionException;
import com.renletia.ld.util.exception.BusinessException;
import com.renletia.ld.util.exception.SystemException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Holds no state of its own besides the static logger; every method works only on the arguments it
 * is given, so one instance can serve any number of conversions.
 */
class ContentConverter {
    
    /** Logger for this class */
    private static Logger log = Logger.getLogger(ContentConverter.class);
    

    /*
     * Update the content object (and other data as required)
     * with client data for a single content instance.
     * This is limited to specific fields.
     */
    public void convertToDBData(Hashtable clientObj, Content content, Integer objId)
            throws WDDXProcessorConversionException, BusinessException {

        // Common fields are written before the per-type branch, so every content type gets body,
        // title, description and the creation-tool stamp, even one whose type string matches none
        // of the branches.
        if (log.isDebugEnabled()) {
            log.debug("Updating content object " + content
                    + "with " + clientObj);
        }
        
        // Body, description and title are cast to String before HashtableUtils.getValue sees them,
        // so a non-String value under any of these keys fails with ClassCastException.
        content.setBody(HashtableUtils.getValue(
                (String) clientObj.get("body")));
        // The tool name and key written here are what createContentHashtable later checks: content
        // whose tool is not "authoring" is refused there, and the key must parse as an Integer to
        // become the "id" field.
        content.setCreationTool("authoring");
        // objId must be non-null, since its toString is stored as the key; an id of 42 is stored
        // as "42" and comes back out as Integer 42.
        content.setCreationToolKey(objId.toString());
        content.setDescription(HashtableUtils.getValue(
                (String) clientObj.get("description")));
        content.setTitle(HashtableUtils.getValue(
                (String) clientObj.get("title")));
        // Always cleared on this path; no client field feeds this flag.
        content.setReplaceWithDynamic(false);       
        
        //        Set the booleans
        Boolean bool = WDDXProcessor.convertToBoolean(
                "Allow to show the user's name ", clientObj.get("contentShowUser"));
        // These three setters take whatever Boolean the converter returns, null included; on
        // output createContentHashtable turns a null in any of them into false.
        content.setShowUser(bool);
        bool = WDDXProcessor.convertToBoolean(
                "Allow to define the content later ", clientObj.get("contentDefineLater"));
        content.setDefineLater(bool);
        bool = WDDXProcessor.convertToBoolean(
                "Allow to define html ", clientObj.get("isHTML"));
        content.setHTML(bool);
        bool = WDDXProcessor.convertToBoolean(
                "Is later reuse of this tool allowed?", clientObj.get("isReusable"));
        // The reusable flag is primitive, so a null result is turned into false here instead of
        // being stored.
        content.setReusable((bool != null) ? bool.booleanValue() : false);
        
        // Update the content type specific details
        if ("grouping".equals(content.theContentType())) {
            // The type string chooses both the branch and the cast, so it must agree with the
            // strings used in createContentHashtable and createNewContentObject; only the first
            // matching branch runs, and a type matching none gets only the common fields.
            GroupingDefnContent gcontent = (GroupingDefnContent)content;
            // Group counts are stored exactly as converted, nulls included, with no check that the
            // minimum is at most the maximum.
            gcontent.setNumGroups(WDDXProcessor.convertToInteger("Number of groups", clientObj.get("number_groups")));
            gcontent.setMinNumberMembers(WDDXProcessor.convertToInteger("Minimum number of learners in group", clientObj.get("min_number_in_group")));
            gcontent.setMaxNumberMembers(WDDXProcessor.convertToInteger("Maximum number of learners in group", clientObj.get("max_number_in_group")));
        } else if ("voting".equals(content.theContentType())) {
            updateVotingContent(clientObj, (VotingContent)content);
        } else if ("MBAuthoring".equals(content.theContentType())) {
            updateMBContent(clientObj, (MBAuthoringContent)content);
        } else if ("urlcontent".equals(content.theContentType())) {
            updateUrlContent(clientObj, (UrlContent)content);
        } else if ("questioncontent".equals(content.theContentType())) {
            updateQuestionContent(clientObj, (QuestionContent)content);
        } else if ("surveycontent".equals(content.theContentType())) {
            updateSurveyContent(clientObj, (SurveyContent)content);
        } 
    }

    /*
     * Update a survey content from client data
     */
    private void updateSurveyContent(
            Hashtable clientObj, SurveyContent content) 
                    throws WDDXProcessorConversionException {
        // Set the summary
        content.setSummary((String)clientObj.get("summary"));
        
        // The summary is set on the passed content, but every question change below is made
        // through the object returned by SurveyContent.newInstance.
        SurveyContent scontent = SurveyContent.newInstance(content);
        
        // Survey Question details
        Vector questionSet = HashtableUtils.getCollectionDataFromHashTable(
                "questions", clientObj);

        log.debug("Survey question set is " + questionSet);
        
        // Find existing questions
        if (scontent.getSurveyQuestions() == null) 
            scontent.setSurveyQuestions(new HashSet<SurveyQuestionEntry>());
        // Stored questions are keyed by display order: an incoming question with order 3 updates
        // the stored one with order 3 in place, and an order not in the map creates a new entry.
        // The map is built once and never receives new entries, so two incoming questions with the
        // same new order become two separate entries, while two with the same existing order both
        // write to one entry and the later one wins.
        Map questionToUpdate = buildQuestionMap(
                scontent.getSurveyQuestions(), scontent.theContentType());
        
        // Track which questions have been processed
        Set sidsUpdated = new HashSet();
        // The sids of every question touched in this loop are collected so that the sweep
        // afterwards can drop any stored question the client no longer sent.
        if (questionSet != null) {
            
            // For each Question
            Iterator iter = questionSet.iterator();
            while (iter.hasNext()) {
                Hashtable questionInput = (Hashtable)iter.next();
                // A question that matches no stored entry needs an order, because its int value is
                // taken when the new entry is created.
                Integer displayOrder = 
                    WDDXProcessor.nullSafeCovertToInteger(
                            "Order", questionInput.get("order"));
                SurveyQuestionEntry questionData = 
                    (SurveyQuestionEntry)questionToUpdate.get(displayOrder);
                if (questionData == null) {
                    questionData = new SurveyQuestionEntry();
                    questionData.setDisplayOrder(displayOrder.intValue());
                    scontent.getSurveyQuestions().add(questionData);
                }
                // Update the question data
                String questionType = (String)questionInput.get("questionType");
                questionData.setQuestionType(questionType);
                String questionText = (String)questionInput.get("question");
                questionData.setQuestion(questionText);
                // Both flags are primitive on the entry, so null from the converter becomes false.
                // The candidate answers that follow are replaced wholesale rather than matched, so
                // they keep no identity across updates.
                Boolean bool = WDDXProcessor.convertToBoolean(
                        "Enable the other field for a choice question ", 
                        questionInput.get("isTextBoxEnabled"));
                questionData.setIsTextBoxEnabled((bool != null) ? bool.booleanValue() : false);
                bool = WDDXProcessor.convertToBoolean(
                        "Is the question optional?", questionInput.get("isOptional"));
                questionData.setIsOptional((bool != null) ? bool.booleanValue() : false);
                
                // Update the possible answers data
                processSurveyQuestionAnswers(
                        HashtableUtils.getCollectionDataFromHashTable("candidates", questionInput), 
                        questionData);
                
                // Register the processed questionId
                sidsUpdated.add(new Long(questionData.getSid()));
            }
        }

        // Remove any questions that no longer exist
        Iterator iter = scontent.getSurveyQuestions().iterator();
        // This sweep also runs when the client sent no questions list; the sid set is then empty
        // and every stored question is removed. Sids were boxed as Long on both sides, so the set
        // compares them by value.
        while (iter.hasNext()) {
            SurveyQuestionEntry questionData = (SurveyQuestionEntry)iter.next();
            if (!sidsUpdated.contains(new Long(questionData.getSid()))) {
                log.debug("Removing QuestionEntry entry, no longer needed " 
                            + questionData.toString());
                // Removal goes through the iterator so the set can shrink while it is being
                // walked.
                iter.remove();
            }
        }
        
        
        // Logs the object returned by newInstance, which is the one whose questions were edited.
        log.debug("New content is " + scontent.toString());        
    }    
    

    /*
     * Process the converted data for a survey question item.
     * Construct the candidate answers
     */
    private void processSurveyQuestionAnswers(
            Collection questionInput, 
            SurveyQuestionEntry questionData) throws WDDXProcessorConversionException {
        
       // Build a collection of the new answers
       if (questionData.getCandidateAnswers() == null) 
           questionData.setCandidateAnswers(new HashSet<SurveyCandidateAnswers>());
       else 
           questionData.getCandidateAnswers().clear();
       
       // Any existing answer set was cleared in place just above, so a null candidate list leaves
       // the question with no answers at all. Each candidate needs an order, since its int value
       // is taken.
       if (questionInput != null) {
           Iterator candIter = questionInput.iterator();
           while (candIter.hasNext()) {
               Hashtable cand = (Hashtable)candIter.next();
               Integer displayOrder = WDDXProcessor.nullSafeCovertToInteger(
                       "Order", cand.get("order"));
               String answerString = (String)cand.get("answer");
               SurveyCandidateAnswers entry = new SurveyCandidateAnswers();
               entry.setAnswerEntry(answerString);
               entry.setDisplayOrder(displayOrder.intValue());
               questionData.getCandidateAnswers().add(entry);
           }
       }
    }    

    
    /*
     * Update a message board content from client data
     */
    private void updateMBContent(
            Hashtable clientObj, MBAuthoringContent mbContent) 
                    throws WDDXProcessorConversionException, BusinessException {

        // termination
        mbContent.setTerminationType(
                (String)clientObj.get("terminationType"));
        // The termination type is stored as sent, and the duration as converted, null included.
        mbContent.setDurationInDays(WDDXProcessor.convertToInteger(
                "Duration in days", clientObj.get("durationInDays")));
        
        Boolean bool = WDDXProcessor.convertToBoolean(
                "Is Posting Notified", clientObj.get("isPostingNotified"));
        // Each of the three posting flags becomes false when the converter gives null.
        mbContent.setPostingNotified((bool != null) ? bool.booleanValue() : false);
        
        bool = WDDXProcessor.convertToBoolean(
                "Is Posting Moderated", clientObj.get("isPostingModerated"));
        mbContent.setPostingModerated((bool != null) ? bool.booleanValue() : false);
        
        bool = WDDXProcessor.convertToBoolean(
                "Is New Topic Allowed", clientObj.get("isNewTopicAllowed"));
        mbContent.setNewTopicAllowed((bool != null) ? bool.booleanValue() : false);

        // The topics field is cast to Vector, so the client must send it as a Vector or leave it
        // out; any other collection type fails the cast.
        Vector topics = (Vector)clientObj.get("topics");

        // Build a new set of topics
        if (mbContent.getTopics() == null) {
            mbContent.setTopics(new HashSet<MBAuthoringContentTopic>());
        }
        // Topics are rebuilt from scratch on every update: the set is cleared first, so a client
        // that omits topics or sends an empty list leaves the board with none.
        mbContent.getTopics().clear();

        if (topics != null && topics.size() != 0) {
        	Iterator iter = topics.iterator();
           
        	// Search for topic sets.
        	while (iter.hasNext()) {
        		Hashtable topicObj = (Hashtable)iter.next();
        		// Get and validate the topic number
        		Integer topicNumber = WDDXProcessor.convertToInteger(
        				"Topic Sequence Number", topicObj.get("number"));
        		// A missing topic number aborts the whole update with a BusinessException naming
        		// the board title and the offending item. Because the set was cleared earlier, the
        		// board is left holding only the topics added before the bad item.
        		if (topicNumber == null) {
        			throw new BusinessException(
        					"Topic number missing from message board '"
                            + mbContent.getTitle()
                            + "' topic item '"
                            + topicObj.toString() + "'");
        		}

        		// Only the number is validated; message, subject and title are copied as sent,
        		// nulls included.
        		MBAuthoringContentTopic topic = new MBAuthoringContentTopic();
        		topic.setTopicNumber(topicNumber.intValue());
        		topic.setMessage((String)topicObj.get("message"));
        		topic.setSubject((String)topicObj.get("subject"));
        		topic.setTopicTitle((String)topicObj.get("title"));
        		mbContent.getTopics().add(topic);
        	}
        }
    }    
    
    /*
     * Update a url content from client data
     */
    private void updateUrlContent(
            Hashtable clientObj, UrlContent urlContent) throws WDDXProcessorConversionException {

        // The client's directoryName becomes the body URL; outputUrlContentFields writes it back
        // under the same key.
        urlContent.setBodyURL(HashtableUtils.getValue(
                (String)clientObj.get("directoryName")));
        Boolean bool = WDDXProcessor.convertToBoolean(
                "staff submit url at runtime ", clientObj.get("runtimeSubmissionStaffURL"));
        urlContent.setRuntimeSubmissionStaffURL((bool != null) ? bool.booleanValue() : false);
        bool = WDDXProcessor.convertToBoolean(
                "learner submit url at runtime", clientObj.get("runtimeSubmissionLearnerURL"));
        urlContent.setRuntimeSubmissionLearnerURL((bool != null) ? bool.booleanValue() : false);
        bool = WDDXProcessor.convertToBoolean(
                "staff submit file at runtime", clientObj.get("runtimeSubmissionStaffFile"));
        urlContent.setRuntimeSubmissionStaffFile((bool != null) ? bool.booleanValue() : false);
        bool = WDDXProcessor.convertToBoolean(
                "learner submit file at runtime", clientObj.get("runtimeSubmissionLearnerFile"));
        urlContent.setRuntimeSubmissionLearnerFile((bool != null) ? bool.booleanValue() : false);
        // A missing minimum is stored as 0.
        Integer minComplete = WDDXProcessor.convertToInteger(
                "minimum number of urls to complete", 
                clientObj.get("minNumberComplete"));
        urlContent.setMinNumToComplete(
                (minComplete != null) ? minComplete.intValue() : 0);

        // The urls field may be any Collection. The sync below matches entries by view order in
        // the same way the survey and quiz branches match by display order.
        Collection urlSet = (Collection)clientObj.get("urls");
        
        // Find existing urls
        if (urlContent.getUrls() == null) 
            urlContent.setUrls(new HashSet<UrlContentEntry>());
        // buildUrlMap wraps each view order in an Integer, matching the Integer that
        // convertToInteger returns for each incoming order, so lookups compare by value.
        Map urlToUpdate = buildUrlMap(urlContent.getUrls());
        
        // Track which urls have been processed
        Set sidsUpdated = new HashSet();
        // Sids of every url touched in this loop are kept in sidsUpdated; the sweep after the loop
        // removes the rest.
        if (urlSet != null) {
            
            // For each url 
            Iterator iter = urlSet.iterator();
            while (iter.hasNext()) {
                Hashtable urlInput = (Hashtable)iter.next();
                // A null order finds no entry in the HashMap, and creating a new entry then takes
                // its int value, so a url that has no order cannot be added.
                Integer viewOrder = 
                    WDDXProcessor.convertToInteger(
                            "Order", urlInput.get("order"));
                UrlContentEntry urlData = 
                    (UrlContentEntry)urlToUpdate.get(viewOrder);
                if (urlData == null) {
                    urlData = new UrlContentEntry();
                    urlData.setViewOrder(viewOrder.intValue());
                    urlContent.getUrls().add(urlData);
                    log.debug("Created new content " +
                                urlData);
                }
                else {
                    log.debug("Found existing content " +
                            urlData.toString());
                }
                // Update the url data
                urlData.setTitle((String)urlInput.get("title"));
                urlData.setUrl((String)urlInput.get("url"));
                // bool is the same variable used for the content-level flags, reused here for each
                // url's own flags, which default to false on null.
                bool = WDDXProcessor.convertToBoolean(
                        "show buttons for popup window", urlInput.get("showbuttons"));
                urlData.setShowButtons((bool != null) ? bool.booleanValue() : false);
                bool = WDDXProcessor.convertToBoolean(
                        "prefer download", urlInput.get("download"));
                log.debug("prefer download is " + bool);
                urlData.setPreferDownload((bool != null) ? bool.booleanValue() : false);

                // Update the instructions data
                processInstructions(
                        (Collection)urlInput.get("instructions"), urlData);
                
                // Register the processed urlId
                sidsUpdated.add(urlData.getSid());
            }
        }

        // Remove any urls that no longer exist
        Iterator iter = urlContent.getUrls().iterator();
        // This is the same sweep as for survey questions: any url whose sid was not recorded is
        // dropped, which removes every url when the client sends no list.
        while (iter.hasNext()) {
            UrlContentEntry urlData = (UrlContentEntry)iter.next();
            if (!sidsUpdated.contains(urlData.getSid())) {
//              Remove this entry
                iter.remove();
            }
        }
        
    }

    /*
     * Process the converted data for the instructions item.
     * Mostly, we need to handle the removal of unneeded instructions
     */
    private void processInstructions(
            Collection instructionInput, UrlContentEntry urlData) throws WDDXProcessorConversionException {
        
        // Build a collection of the new instructions
        if (urlData.getInstructions() == null) 
            urlData.setInstructions(new HashSet<UrlContentEntryInstruction>());
        else 
            urlData.getInstructions().clear();
        // The old instructions were discarded just above, so each instruction is rebuilt from its
        // text and order alone. convertToInt yields a primitive, so unlike the other orders in
        // this class this one is never null.
        if (instructionInput != null) {
            Iterator instructIter = instructionInput.iterator();
            while (instructIter.hasNext()) {
                Hashtable instruct = (Hashtable)instructIter.next();
                int viewOrder = WDDXProcessor.convertToInt(
                        "Order", instruct.get("order"));
                String text = (String)instruct.get("instruction");
                UrlContentEntryInstruction entry = new UrlContentEntryInstruction();
                entry.setInstruction(text);
                entry.setViewOrder(viewOrder);
                urlData.getInstructions().add(entry);
            }
        }
    }

    /*
     * Build a map of url content entries against view order
     */
    private Map buildUrlMap(Collection urls) {
        
        // Urls that share a view order collapse to one map entry, the last one iterated, and only
        // that one can be matched; the others are not updated and are removed by the sweep unless
        // their sid was recorded.
        Map map = new HashMap();
        if (urls != null) {
            Iterator iter = urls.iterator();
            while (iter.hasNext()) {
                UrlContentEntry element = (UrlContentEntry)iter.next();
                map.put(new Integer(element.getViewOrder()), element);
            }
        }
        return map;
    }

    /*
     * Update a voting content from client data
     */
    private void updateVotingContent(Hashtable clientObj, VotingContent vcontent) 
                    throws WDDXProcessorConversionException {
        
        // A null result for nominatePollTime means nominations are not allowed.
        Boolean boolTemp = WDDXProcessor.convertToBoolean(
                "allow poll nominations", clientObj.get("nominatePollTime"));
        vcontent.setAllowPollNominations((boolTemp != null) ? boolTemp.booleanValue() : false);
        boolTemp = WDDXProcessor.convertToBoolean(
                "progress results display", clientObj.get("progressive_display"));
        vcontent.setProgressiveDisplay((boolTemp != null) ? boolTemp.booleanValue() : false);
        // With no maximum sent, -1 is stored; outputVotingContentFields returns that value
        // unchanged.
        Integer max = WDDXProcessor.convertToInteger(
                "max to choose", clientObj.get("maxChoose"));
        vcontent.setMaxToChoose((max != null) ? max.intValue() : -1);
        String method = (String)clientObj.get("voteMethod");
        // A missing vote method falls back to "equal".
        vcontent.setVoteMethod((method != null) ? method : "equal");
        Collection nominationStrings = 
            (Collection)clientObj.get("nominations");
        // Build a new set of nominations
        if (vcontent.getNominations() == null) 
            vcontent.setNominations(new HashSet<VotingContentNomination>());
        // Nominations are rebuilt on every save: each incoming string becomes a new nomination
        // with zero votes and the "PREPOLL" marker, and the entries cleared here take their vote
        // counts with them.
        vcontent.getNominations().clear();
        
        if (nominationStrings != null) {
            // For each string add a voting content nomination
            Iterator iter = nominationStrings.iterator();
            while (iter.hasNext()) {
                VotingContentNomination nomination = new VotingContentNomination();
                // Every element must be a String; any other type fails the cast.
                nomination.setNomination((String)iter.next());
                nomination.setNumberVotes(0L);
                nomination.setWhenNominated("PREPOLL");
                vcontent.getNominations().add(nomination);
            }
        }
    }

    /*
     * Update a question content from client data
     */
    private void updateQuestionContent(
            Hashtable clientObj, QuestionContent qcontent) throws WDDXProcessorConversionException {
        
//      This is the hard bit
//      Question data
        log.debug("Processing question content " + clientObj.toString());
        // The feedback, redo and top-name flags default to false on null, but the pass mark is
        // stored as converted, null included.
        Boolean bool = WDDXProcessor.convertToBoolean(
                "Show feedback", clientObj.get("showfeedback"));
        qcontent.setShowFeedback((bool != null) ? bool.booleanValue() : false);
        bool = WDDXProcessor.convertToBoolean(
                "Allow redo", clientObj.get("allowredo"));
        qcontent.setAllowRedo((bool != null) ? bool.booleanValue() : false);

        log.debug("show names " + clientObj.get("showtopusernames") + " passmark " +
                clientObj.get("minpassmark"));
        bool = WDDXProcessor.convertToBoolean(
                "Show names of users with top marks", clientObj.get("showtopusernames"));
        qcontent.setShowTopMarkNames((bool != null) ? bool.booleanValue() : false);
        Integer passmark = WDDXProcessor.convertToInteger(
                "Minimum pass mark", clientObj.get("minpassmark"));
        qcontent.setMinimumPassMark(passmark);

        // Unlike the survey branch, the list is read straight from the table and must be a
        // Collection if it is present.
        Collection questionSet = (Collection)clientObj.get("questionanswers");
        
        log.debug("Question set is " + questionSet);
        
        // Find existing questions
        if (qcontent.getQuestions() == null) 
            qcontent.setQuestions(new HashSet<QuestionEntry>());
        // This is the same order-keyed matching as for surveys, but buildQuestionMap stores each
        // entry's display order as returned rather than wrapping it, so an incoming order matches
        // only when the two are equal by value.
        Map questionToUpdate = buildQuestionMap(
                qcontent.getQuestions(), qcontent.theContentType());
        
        // Track which questions have been processed
        Set sidsUpdated = new HashSet();
        if (questionSet != null) {
            
            // For each Question
            Iterator iter = questionSet.iterator();
            while (iter.hasNext()) {
                Hashtable questionInput = (Hashtable)iter.next();
                Integer displayOrder = 
                    WDDXProcessor.convertToInteger(
                            "Order", questionInput.get("order"));
                QuestionEntry questionData = 
                    (QuestionEntry)questionToUpdate.get(displayOrder);
                if (questionData == null) {
                    questionData = new QuestionEntry();
                    questionData.setDisplayOrder(displayOrder);
                    qcontent.getQuestions().add(questionData);
                }
                // Update the question data
                String text = (String)questionInput.get("question");
                questionData.setQuestion(text);
                text = (String)questionInput.get("feedback");
                questionData.setFeedback(text);
                // Every question is worth one mark; no client field sets the mark.
                questionData.setMark(new Integer(1));
                // The answer text is passed on so that processAnswers can flag the matching
                // candidate as correct.
                String answer = (String)questionInput.get("answer");
                // Update the possible answers data
                processAnswers(
                        (Collection)questionInput.get("candidates"), 
                        questionData, answer);
                // Register the processed questionId
                sidsUpdated.add(questionData.getSid());
            }
        }

        // Remove any questions that no longer exist
        Iterator iter = qcontent.getQuestions().iterator();
        // As with surveys, a missing questionanswers list leaves no sids recorded, so this sweep
        // removes every stored question.
        while (iter.hasNext()) {
            QuestionEntry questionData = (QuestionEntry)iter.next();
            if (!sidsUpdated.contains(questionData.getSid())) {
                log.debug("Removing QuestionEntry entry, no longer needed " 
                            + questionData.toString());
                iter.remove();
            }
        }
        
        
        log.debug("New content is " + qcontent.toString());
    }

    /*
     * Process the converted data for a question item.
     * Construct candidate answers and mark the correct one
     */
    private void processAnswers(
            Collection questionInput, 
            QuestionEntry questionData, String answer) throws WDDXProcessorConversionException {
        
       // Build a collection of the new answers
       if (questionData.getCandidateAnswers() == null) 
           questionData.setCandidateAnswers(new HashSet<QuestionAnswerEntry>());
       else 
           questionData.getCandidateAnswers().clear();
       
       // Candidates are rebuilt from scratch, and each one's correct flag is set from a text
       // comparison with the question's answer.
       if (questionInput != null) {
           Iterator candIter = questionInput.iterator();
           while (candIter.hasNext()) {
               Hashtable cand = (Hashtable)candIter.next();
               Integer displayOrder = WDDXProcessor.convertToInteger(
                       "Order", cand.get("order"));
               String answerString = (String)cand.get("answer");
               QuestionAnswerEntry entry = new QuestionAnswerEntry();
               entry.setAnswer(answerString);
               entry.setDisplayOrder(displayOrder);
               // A candidate is correct exactly when its text equals the answer text. With answer
               // "Paris" and candidates "Paris", "Rome", "Paris", two entries are flagged correct;
               // with a null answer or a null candidate text, nothing matches.
               if (answerString != null && answerString.equals(answer)) {
                   entry.setCorrect(true);
               }
               else {
                   entry.setCorrect(false);
               }
               questionData.getCandidateAnswers().add(entry);
           }
       }
    }

    private Map buildQuestionMap(Collection questions, String questionType) {
        
        // Keys are display orders, and entries that share an order overwrite each other, so the
        // last one iterated stays in the map.
        Map map = new HashMap();
        if (questions != null) {
            Iterator iter = questions.iterator();
            while (iter.hasNext()) {
                // The type string decides which entry class each element is cast to; callers pass
                // theContentType of the content being updated, which within their branches is
                // "questioncontent" or "surveycontent".
                if (questionType.equals("questioncontent")) {
                    QuestionEntry element = (QuestionEntry)iter.next();
                    map.put(element.getDisplayOrder(), element);
                }
                else if(questionType.equals("surveycontent")) {
                    SurveyQuestionEntry element = (SurveyQuestionEntry)iter.next();
                    map.put(new Integer(element.getDisplayOrder()), element);
                }
            }
        }
        return map;
        
    }

    /*
     * return a hashtable of element name to data
     */
    public Hashtable createContentHashtable(Content content)
        throws BusinessException, SystemException {

        // Only content stamped by convertToDBData with the "authoring" tool may be sent back;
        // anything else raises BusinessException before any output is built.
        log.debug("** outputting content type=" + content.theContentType());
        
        // Can only send out content objects where the content
        // was created by the authoring tool
        if (!"authoring".equals(content.getCreationTool())) {
            throw new BusinessException("Trying to send to authoring tool " 
                    + "some content that has come from another tool. "
                    + "Not sensible. Content is " + content.toString());
        }

        // Create a Hashtable. The Hashtables are returned as a struct.
        Hashtable output = new Hashtable();
        // Hashtable throws NullPointerException on a null value, so every value put into this
        // table and the nested ones must be non-null.
        output.put("body", 
                HashtableUtils.getValue(content.getBody()));
        output.put("description", 
                HashtableUtils.getValue(content.getDescription()));
        output.put("title", 
                HashtableUtils.getValue(content.getTitle()));
        output.put("objectType", 
                HashtableUtils.getValue(content.theObjectType()));
        output.put("contentType", 
                HashtableUtils.getValue(content.theContentType()));

        // Allow for nulls
        output.put("contentShowUser", (content.isShowUser() != null) 
                ? content.isShowUser() : new Boolean(false));
        // The Boolean flags can be null on the content, because convertToDBData stores them
        // unchecked, so each one is sent as false when it is absent.
        output.put("contentDefineLater", (content.isDefineLater() != null) 
                ? content.isDefineLater() : new Boolean(false));
        output.put("isHTML", (content.isHTML() != null) 
                ? content.isHTML() : new Boolean(false));
        output.put("isReusable", new Boolean(content.isReusable()));

        // The creation key written by convertToDBData is parsed back to an Integer: a key of "42"
        // gives 42, while a missing or non-numeric key raises SystemException naming the content.
        Integer id = null;
        try {
            id = new Integer(content.getCreationToolKey());
        }
        catch (Exception e) {
            throw new SystemException("Unable to create id value for content " 
                    + content.toString() + ". Unable to convert to number");
        }
        output.put("id", id);
        
        // Add on the content type specific details
        if ("grouping".equals(content.theContentType())) {
            // Each type string is tested by its own if, but the strings are distinct, so at most
            // one block adds fields and any other type gets only the common ones.
            GroupingDefnContent gcontent = (GroupingDefnContent)content;
            output.put("number_groups", HashtableUtils.getIdInteger(gcontent.getNumGroups()));
            output.put("min_number_in_group", HashtableUtils.getIdInteger(gcontent.getMinNumberMembers()));
            output.put("max_number_in_group", HashtableUtils.getIdInteger(gcontent.getMaxNumberMembers()));
        }
        
        if ("voting".equals(content.theContentType())) {
            outputVotingContentFields(output, (VotingContent)content);
        }
        
        if ("MBAuthoring".equals(content.theContentType())) {
            outputMBContentFields(output, (MBAuthoringContent)content);
        }
        if ("urlcontent".equals(content.theContentType())) {
            outputUrlContentFields(output, (UrlContent)content);
        }
        if ("questioncontent".equals(content.theContentType())) {
            outputQuestionContentFields(output, (QuestionContent)content);
        }
        if ("surveycontent".equals(content.theContentType())) {
            outputSurveyContentFields(output, (SurveyContent)content);
        }
        return output;
    } 


    /*
     * Store the voting content fields in the hashtable
     */
    private void outputVotingContentFields(
            Hashtable output, VotingContent vcontent) {
        // This reverses updateVotingContent with the same keys, with the nominations flattened
        // back to their text.
        output.put("nominatePollTime", new Boolean(vcontent.isAllowPollNominations()));
        output.put("progressive_display", new Boolean(vcontent.isProgressiveDisplay()));
        output.put("maxChoose", new Integer(vcontent.getMaxToChoose()));
        output.put("voteMethod", HashtableUtils.getValue(vcontent.getVoteMethod()));
        Collection nominations = vcontent.getNominations();
        // Nominations are sent as a String array in the collection's iteration order, with no
        // sorting; vote counts and nomination time are not sent. A missing collection gives an
        // empty array.
        String[] nominationStrings = null;
        if (nominations == null) {
            nominationStrings = new String[] {};
        }
        else {
            nominationStrings = new String[nominations.size()];        
            Iterator iter = nominations.iterator();
            int i = 0;
            while (iter.hasNext()) {
                VotingContentNomination vcn = 
                    (VotingContentNomination)iter.next();
                nominationStrings[i] = vcn.getNomination();
                i++;
            }
        }
        output.put("nominations", nominationStrings);
    }

    /*
     * Store the message board content fields in the hashtable
     */
    private void outputMBContentFields(
            Hashtable output, MBAuthoringContent mbContent) {
        // Terminate fields
        output.put("terminationType", 
                HashtableUtils.getValue(mbContent.getTerminationType()));
        output.put("durationInDays", 
                HashtableUtils.getIdInteger(mbContent.getDurationInDays()));
        // Booleans
        output.put("isPostingNotified", new Boolean(mbContent.isPostingNotified()));
        output.put("isPostingModerated", new Boolean(mbContent.isPostingModerated()));
        output.put("isNewTopicAllowed", new Boolean(mbContent.isNewTopicAllowed()));
        // Topics
        ArrayList topics = new ArrayList();
        // Topics are sent as a list of tables in the set's iteration order; the number field
        // carries each topic's sequence number, which updateMBContent requires when the table
        // comes back.
        if (mbContent.getTopics() != null) {
            Iterator iter = mbContent.getTopics().iterator();
            while (iter.hasNext()) {
                MBAuthoringContentTopic topic = 
                    (MBAuthoringContentTopic)iter.next();
                Hashtable outputTopic = new Hashtable();
                outputTopic.put("title", 
                        HashtableUtils.getValue(topic.getTopicTitle()));
                outputTopic.put("subject", 
                        HashtableUtils.getValue(topic.getSubject()));
                outputTopic.put("message", 
                        HashtableUtils.getValue(topic.getMessage()));
                outputTopic.put("number", new Integer(topic.getTopicNumber()));
                topics.add(outputTopic);
            }
        }
        output.put("topics", topics);
    }

    /*
     * Store the url content fields in the hashtable
     */
    private void outputUrlContentFields(
            Hashtable output, UrlContent urlContent) {
        // Only output the body URL if one is set
        if (urlContent.getBodyURL() != null && !"".equals(urlContent.getBodyURL())) {
            // The directoryName key is left out entirely when the body URL is null or empty, which
            // also keeps a null out of the Hashtable.
            output.put("directoryName", urlContent.getBodyURL());
        }
        output.put("minNumberComplete", new Integer(urlContent.getMinNumToComplete()));
        output.put("runtimeSubmissionStaffURL", new Boolean(urlContent.isRuntimeSubmissionStaffURL()));
        output.put("runtimeSubmissionStaffFile", new Boolean(urlContent.isRuntimeSubmissionStaffFile()));
        output.put("runtimeSubmissionLearnerURL", new Boolean(urlContent.isRuntimeSubmissionLearnerURL()));
        output.put("runtimeSubmissionLearnerFile", new Boolean(urlContent.isRuntimeSubmissionLearnerFile()));
        Collection urls = urlContent.getUrls();
        // Urls are sent in the set's iteration order, each carrying its view order under "order",
        // the key updateUrlContent matches on when the table comes back.
        Vector urlOutput = new Vector();
        if (urls != null) {
            Iterator iter = urls.iterator();
            while (iter.hasNext()) {
                UrlContentEntry url = (UrlContentEntry)iter.next();
                Hashtable outputUrl = new Hashtable();
                outputUrl.put("url", url.getUrl());
                outputUrl.put("title", url.getTitle());
                outputUrl.put("order", new Integer(url.getViewOrder()));
                outputUrl.put("download", new Boolean(url.isPreferDownload()));
                outputUrl.put("instructions", getInstructions(url));
                outputUrl.put("showbuttons", new Boolean(url.isShowButtons()));
                // resourcetype is output only; updateUrlContent never reads it.
                outputUrl.put("resourcetype", url.getUrlType());
                urlOutput.add(outputUrl);
            }
        }
        output.put("urls", urlOutput);
    }

    /*
     * Get a vector of instruction details
     * in order of display order
     */
    private Vector getInstructions(UrlContentEntry url) {
        // A null url gives an empty Vector rather than null.
        if (url == null) {
            return new Vector();
        }
        // Get a sorted view of the instructions via a tree map
        SortedMap instructions = new TreeMap();
        // The TreeMap sorts instructions by view order, so orders 3, 1, 2 come out as 1, 2, 3. Two
        // instructions with the same order keep only the text of the one iterated later.
        Iterator iter = url.getInstructions().iterator();
        while (iter.hasNext()) {
            UrlContentEntryInstruction entry = 
                (UrlContentEntryInstruction)iter.next();
            instructions.put(new Integer(entry.getViewOrder()), 
                    entry.getInstruction());
        }
        // Build a vector of instructions
        Vector outputVector = new Vector();
        iter = instructions.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            outputVector.add(outputInstruction(
                    (Integer)entry.getKey(), (String)entry.getValue()));
        }
        return outputVector;
    }

    /*
     * Output the instruction into a hashtable of attributes
     */
    private Hashtable outputInstruction(
            Integer viewOrder, String text) {
        // This builds the same order and instruction keys that processInstructions reads.
        Hashtable output = new Hashtable();
        output.put("order", HashtableUtils.getIdInteger(viewOrder));
        output.put("instruction", HashtableUtils.getValue(text));
        return output;
    }

    /*
     * Store the question content fields in the hashtable
     */
    private void outputQuestionContentFields(
            Hashtable output, QuestionContent qContent) {
        // Basic fields
        output.put("showfeedback", new Boolean(qContent.isShowFeedback()));
        output.put("allowredo", new Boolean(qContent.isAllowRedo()));
        output.put("showtopusernames", new Boolean(qContent.isShowTopMarkNames()));
        output.put("minpassmark", HashtableUtils.getIdInteger(qContent.getMinimumPassMark()));
        // Questions and answers
        Collection questions = qContent.getQuestions();
        // With no questions an empty array is sent, never null.
        if (questions == null) {
            output.put("questionanswers", new Object[] {});
        }
        else {
            // Get a sorted set of questions and insert into an array
            SortedMap sortedQuestions = new TreeMap();
            // Questions are sorted by display order through the TreeMap, and questions that share
            // an order collapse to one entry, the last one iterated.
            Object[] outputArray = new Object[questions.size()];
            Iterator iter = questions.iterator();
            while (iter.hasNext()) {
                QuestionEntry entry = (QuestionEntry)iter.next();
                sortedQuestions.put(entry.getDisplayOrder(), entry);
            }
            int index = 0;
            iter = sortedQuestions.values().iterator();
            while (iter.hasNext()) {
                QuestionEntry entry = (QuestionEntry)iter.next();
                Hashtable questionOutput = 
                    outputQuestion(entry);
                outputArray[index++] = questionOutput;
            }
            output.put("questionanswers", outputArray);
        }
    }

    /*
     * Output the question into a hashtable of attributes
     */
    private Hashtable outputQuestion(QuestionEntry question) {
        
        Hashtable output = new Hashtable();
        output.put("question", HashtableUtils.getValue(question.getQuestion()));
        output.put("feedback", HashtableUtils.getValue(question.getFeedback()));
        output.put("order", HashtableUtils.getIdInteger(question.getDisplayOrder()));

        // With no candidate set, answer is sent as an empty string; with a set but no entry marked
        // correct, the answer key is left out. If several entries are marked correct, the last one
        // iterated supplies the answer.
        Collection answers = question.getCandidateAnswers();
        if (answers == null) {
            output.put("candidates", new Object[] {});
            output.put("answer", "");
        }
        else {
            // Candidates are sorted by display order, and an order that appears twice keeps only
            // the later answer text.
            SortedMap candidateStrings = new TreeMap();
            
            Iterator iter = answers.iterator();
            while (iter.hasNext()) {
                QuestionAnswerEntry entry = 
                    (QuestionAnswerEntry)iter.next();
                candidateStrings.put(entry.getDisplayOrder(), 
                        entry.getAnswer());
                if (entry.isCorrect()) {
                    output.put("answer", entry.getAnswer());
                }
            }
            
            // The array is sized from the map rather than the answer set, so collapsed duplicates
            // leave no gaps.
            Object[] outputArray = new Object[candidateStrings.size()];
            iter = candidateStrings.entrySet().iterator();
            int index = 0;
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
                outputArray[index++] = outputAnswer(
                        (Integer)entry.getKey(), (String)entry.getValue());
            }
            output.put("candidates", outputArray);
        }
        return output;
    }

    /*
     * Output the answer into a hashtable of attributes
     */
    private Hashtable outputAnswer(
            Integer displayOrder, String answerText) {
        // This produces the same order and answer keys that processAnswers reads for each
        // candidate.
        Hashtable output = new Hashtable();
        
        output.put("order", HashtableUtils.getIdInteger(displayOrder));
        output.put("answer", HashtableUtils.getValue(answerText));
        
        return output;
    }

    /*
     * Store the survey content fields in the hashtable
     */
    private void outputSurveyContentFields(
            Hashtable output, SurveyContent sContent) {
        // The summary goes in as stored, without the HashtableUtils helper used for the other
        // strings.
        output.put("summary", sContent.getSummary());
        // Questions are output in the order getSortedQuestions returns them, each turned into a
        // table by outputSurveyQuestion; a null collection gives an empty array.
        Collection sortedQuestions = sContent.getSortedQuestions();
        if (sortedQuestions == null) {
            output.put("questions", new Object[] {});
        }
        else {
            Object[] outputArray = new Object[sortedQuestions.size()];
            int index = 0;
            Iterator iter = sortedQuestions.iterator();
            while (iter.hasNext()) {
                SurveyQuestionEntry entry = (SurveyQuestionEntry)iter.next();
                Hashtable questionOutput = 
                    outputSurveyQuestion(entry);
                outputArray[index++] = questionOutput;
            }
            output.put("questions", outputArray);
        }
    }

    /*
     * Output the survey question into a hashtable of attributes
     */
    private Hashtable outputSurveyQuestion(SurveyQuestionEntry entry) {
        
        // The keys mirror those that updateSurveyContent reads, so question, order, type and both
        // flags carry over in both directions.
        Hashtable output = new Hashtable();
        output.put("question", HashtableUtils.getValue(entry.getQuestion()));
        output.put("order", new Integer(entry.getDisplayOrder()));
        output.put("questionType", HashtableUtils.getValue(entry.getQuestionType()));
        output.put("isOptional", new Boolean(entry.getIsOptional()));
        output.put("isTextBoxEnabled", new Boolean(entry.getIsTextBoxEnabled()));

        // Candidates follow the order of getSortedAnswers, and a null collection gives an empty
        // array.
        Collection sortedAnswers = entry.getSortedAnswers();
        if (sortedAnswers == null) {
            output.put("candidates", new Object[] {});
        }
        else {
            Object[] answerOutputs = new Object[sortedAnswers.size()];
            int index = 0;
            Iterator iter = sortedAnswers.iterator();
            while (iter.hasNext()) {
                SurveyCandidateAnswers answer = 
                    (SurveyCandidateAnswers)iter.next();
                Hashtable answerOutput = outputSurQuestionAnswer(
                        answer.getDisplayOrder(), answer.getAnswerEntry());
                answerOutputs[index++] = answerOutput;
            }
            output.put("candidates", answerOutputs);
        }
        return output;
    }

    /*
     * Output the survey answer into a hashtable of attributes
     */
    private Hashtable outputSurQuestionAnswer(
            int displayOrder, String answertext) {
        // This produces the order and answer keys that processSurveyQuestionAnswers reads.
        Hashtable output = new Hashtable();
        
        output.put("order", new Integer(displayOrder));
        output.put("answer", HashtableUtils.getValue(answertext));
        
        return output;
    }
    
    /*
     * Return the correct content type after being passed a string 
     */
    public Content createNewContentObject(String contentType) {

        // Maps the same type strings used by convertToDBData to new instances built with a null
        // argument.
        Content aContent = null;
        if (contentType != null) {
            if (contentType.equals("grouping")) {
                aContent = new GroupingDefnContent( /* objid doesn't matter */
                        null);
            }
            else if (contentType.equals("voting")) {
                aContent = new VotingContent( /* objid doesn't matter */
                        null);
            }
            else if (contentType.equals("MBAuthoring")) {
                aContent = new MBAuthoringContent( /* objid doesn't matter */
                        null);
            }
            else if (contentType.equals("urlcontent")) {
                aContent = new UrlContent( /* objid doesn't matter */
                        null);
            }
            else if (contentType.equals("questioncontent")) {
                aContent = new QuestionContent( /* objid doesn't matter */
                        null);
            }
            else if (contentType.equals("surveycontent")) {
                aContent = new SurveyContent( /* objid doesn't matter */
                        null);
            }
        }
        // A null or unrecognized type string yields a plain Content, for which convertToDBData
        // later sets only the common fields.
        if (aContent == null) {
            aContent = new Content( /* objid doesn't matter */
                    null);
        }
        return aContent;
    }
}
