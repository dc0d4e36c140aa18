/*
 * Converts assessment entity beans, reached through their local interfaces, into plain data
 * objects, putting an empty string in place of null text and zero in place of null marks.
 * getQuestion and getAnswer copy one item each. The question collection methods and getAttempt
 * pass every element through them into sets ordered by DisplayOrderComparator. getMarkSummary
 * groups attempts per learner through getMark. Every method is static and shares no state, so the
 * methods can be called in any order.
 */
package com.renletia.ld.tool.simpleassessment.dto;

import com.renletia.ld.tool.simpleassessment.interfaces.AnswerLocal;
import com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttemptLocal;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoData;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoLocal;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionLocal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.collections.comparators.ReverseComparator;
import org.apache.log4j.Logger;

public class SimpleAssessmentDTOFactory {

    private static Logger log = Logger.getLogger(SimpleAssessmentDTOFactory.class);
    
    /**
     * Returns the entity's own data snapshot, or null when no question info is given.
     */
    public static QuestionInfoData getQuestionInfo(QuestionInfoLocal questionInfo){
        
        QuestionInfoData dataMap = null;
        
        if(questionInfo != null){
            dataMap = questionInfo.getData();
        }
        return dataMap;
        
    }
    
    /**
     * Indexes the converted questions by sid. A null argument yields null rather than an empty
     * map, and when two questions share a sid the one iterated later replaces the earlier one.
     */
    public static Map getQuestionMap(QuestionInfoLocal questionInfo){
        
        Map dataMap = null;
        
        if(questionInfo != null){
            dataMap = new HashMap();
            
            Iterator iter = questionInfo.getQuestions().iterator();
            while(iter.hasNext()){
                QuestionLocal element = (QuestionLocal)iter.next();
                dataMap.put(new Integer(element.getSid()),getQuestion(element));
            }
        }
        return dataMap;
        
    }
    
    /**
     * Returns the converted questions in the order DisplayOrderComparator gives. A TreeSet keeps
     * only the first of any elements its comparator ranks equal, so questions that compare as
     * equal collapse to one.
     */
    public static SortedSet getQuestionSortedSet(QuestionInfoLocal questionInfo){
        
        SortedSet dataSet = null;
        
        if(questionInfo != null){
            dataSet = new TreeSet(new DisplayOrderComparator());
            
            Iterator iter = questionInfo.getQuestions().iterator();
            while(iter.hasNext()){
                QuestionLocal element = (QuestionLocal)iter.next();
                dataSet.add(getQuestion(element));
            }
        }
        return dataSet;
        
    }
    
    /**
     * Never returns null: a null question yields a QuestionComparableData left in its default
     * state, with no answers set.
     */
    public static QuestionComparableData getQuestion(QuestionLocal question){
        QuestionComparableData data = new QuestionComparableData();
        
        if(question != null){
            data.setSid(question.getSid());
            data.setFeedback(question.getFeedback()!=null?question.getFeedback():"");
            data.setQuestion(question.getQuestion()!=null?question.getQuestion():"");
            data.setDisplayOrder(question.getDisplayOrder());
            // Each answer is converted through getAnswer and held in display order, under the same
            // TreeSet rule that elements comparing equal are kept only once.
            SortedSet answers = new TreeSet(new DisplayOrderComparator());
            Iterator iter = question.getPossibleAnswers().iterator();
            while(iter.hasNext()){
                AnswerLocal answer = (AnswerLocal)iter.next();
                answers.add(getAnswer(answer));
            }
            data.setAnswers(answers);
        }
        return data;
    }
    
    /**
     * Like getQuestion, this always returns an object. Only the answer text is defaulted to an
     * empty string; display order and learner question sid pass through as given and may be null.
     */
    public static AnswerComparableData getAnswer(AnswerLocal answer){
        AnswerComparableData data = new AnswerComparableData();
        
        if(answer != null){
            data.setAnswer(answer.getAnswer()!=null?answer.getAnswer():"");
            data.setCorrect(answer.getCorrect());
            data.setDisplayOrder(answer.getDisplayOrder());
            data.setLearnerQuestionSid(answer.getLearnerQuestionSid());
            data.setSid(answer.getSid());
        }
        return data;
    }
    
    
    /**
     * Returns null for a null attempt. Otherwise the attempt's answers are sorted by display order
     * and a missing mark is reported as 0.
     */
    public static AttemptData getAttempt(LearnerAttemptLocal attemptInfo){
        
        AttemptData attempt = null;
        
        if(attemptInfo != null){
            
            SortedSet dataSet = new TreeSet(new DisplayOrderComparator());
            
            Iterator iter = attemptInfo.getAnswers().iterator();
            while(iter.hasNext()){
                AnswerLocal element = (AnswerLocal)iter.next();
                dataSet.add(getAnswer(element));
            }
            
            attempt = new AttemptData(
                            attemptInfo.getSid(),
                            attemptInfo.getUserId(),
                            attemptInfo.getUsername(),
                            (attemptInfo.getMark()!=null?attemptInfo.getMark():new Integer(0)),
                            attemptInfo.getAttemptCount(),
                            attemptInfo.getSubmittedDate(),
                            dataSet);
        }
        return attempt;
        
    }
    
    /**
     * With includeIndividualMarks false, the per-learner map and the maximum attempt count are
     * both passed as null, and only the aggregate figures are filled in.
     */
    public static MarkSummaryData getMarkSummary(QuestionInfoLocal qsInfo, boolean includeIndividualMarks){
        
        MarkSummaryData markInfo = null;
        
        if(qsInfo != null){
            
            SortedMap sortedUserMap = null;
            Integer maxAttempts = null;
            
            if(includeIndividualMarks){
                
                // Keys are usernames in natural String order, so every attempt needs a non-null
                // username, because a naturally ordered TreeMap rejects null keys.
                sortedUserMap = new TreeMap();
                Iterator iter = qsInfo.getLearnerAttemptIterator();
                int maxNumAttempts = 0;
                while(iter.hasNext()){
                    LearnerAttemptLocal attempt = (LearnerAttemptLocal)iter.next();
                    
                    String username = attempt.getUsername();                    
                    MarkData mark = getMark(attempt);
                    Map markMap = (Map)sortedUserMap.get(username);
                    
                    if(markMap == null){
                        // Each learner's attempts are keyed by attempt count in reverse natural
                        // order, so the highest attempt count comes first.
                        markMap = new TreeMap(new ReverseComparator());
                        sortedUserMap.put(username, markMap);
                    }
                    // A second attempt with the same count for one learner replaces the first and
                    // does not grow the map.
                    markMap.put(new Integer(attempt.getAttemptCount()),mark);
                    
                    // Tracks the largest number of distinct attempts by any one learner. For
                    // example, one learner with attempts 1, 2 and 3 and another with only attempt
                    // 1 gives 3.
                    maxNumAttempts = Math.max(maxNumAttempts,markMap.size());
                    
                }
                maxAttempts = new Integer(maxNumAttempts);
                
            }
            
            // A null total mark becomes 0, while the maximum, average and minimum marks are passed
            // through unchanged.
            markInfo = new MarkSummaryData(
                            sortedUserMap,
                            maxAttempts,
                            (qsInfo.getTotalMark()!=null?qsInfo.getTotalMark().intValue():0),
                            qsInfo.getMaxMark(),
                            qsInfo.getAverageMark(),
                            qsInfo.getMinMark(),
                            qsInfo.getNumLearnersAnswered());
            
        }
        return markInfo;
    }
    
    /**
     * Only called from the loop above, which never passes null. A null mark is stored as 0, and
     * the best-attempt flag is copied across as it is.
     */
    private static MarkData getMark(LearnerAttemptLocal attempt){
        
        MarkData markData = null;
        if(attempt != null){
            markData = new MarkData(
                            attempt.getUserId(),
                            attempt.getUsername(),
                            (attempt.getMark()!=null?attempt.getMark().intValue():0),
                            attempt.getAttemptCount(),
                            attempt.getSubmittedDate(),
                            attempt.getIsBestAttempt()
                            );
        }
        return markData;
    }
    
}
