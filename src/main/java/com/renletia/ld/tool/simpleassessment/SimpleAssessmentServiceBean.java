package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.QuestionAnswerEntry;
import com.renletia.ld.content.QuestionContent;
import com.renletia.ld.content.QuestionEntry;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.simpleassessment.dto.AnswerResult;
import com.renletia.ld.tool.simpleassessment.dto.AttemptData;
import com.renletia.ld.tool.simpleassessment.dto.MarkSummaryData;
import com.renletia.ld.tool.simpleassessment.dto.SimpleAssessmentDTOFactory;
import com.renletia.ld.tool.simpleassessment.interfaces.AnswerLocal;
import com.renletia.ld.tool.simpleassessment.interfaces.AnswerUtil;
import com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttemptLocal;
import com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttemptUtil;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoData;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoLocal;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoUtil;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionLocal;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionUtil;
import com.renletia.ld.tool.simpleassessment.web.SimpleAssessmentAction;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.exception.BusinessException;
import com.renletia.ld.util.exception.SystemException;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Stateless session bean of the simple assessment tool: sets up the questions of a task instance
 * from its question content, marks and records the learners' attempts, and reports on them.
 */
public class SimpleAssessmentServiceBean extends BaseSessionBean {
    private static Logger log = Logger.getLogger(SimpleAssessmentServiceBean.class);

    /**
     * The question information of a task instance, or null if there is none. Naming failures are
     * wrapped in the unchecked EJBException.
     */
    private QuestionInfoLocal getQuestionInfoLocal(int taskInstanceId) {
        try {
            Collection entries = QuestionInfoUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
            return (QuestionInfoLocal) EJBUtil.findSingle(entries);
        } catch (NamingException e) {
            log.error("Naming exception thrown trying to get the question information", e);
            throw new EJBException(e);
        } catch (FinderException e) {
            log.error("Unable to find simple assessment data, taskInstanceId " + taskInstanceId);
            throw new EJBException(e);
        }
    }

    /**
     * Creates the question information of the task instance and copies the questions and their
     * candidate answers of the input content into it. An existing one is left as it is.
     */
    public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group,
            String outputContentDestination, Long inputContentId, Long outputContentId)
            throws ToolException, SystemException {
        try {
            int taskInstanceId = (int) taskInstance.getSid();
            QuestionInfoLocal info = getQuestionInfoLocal(taskInstanceId);
            if (info != null) {
                log.warn("Session for task instance " + taskInstance.toString()
                        + " already exists. Not creating a new set of questions.");
                return;
            }
            info = QuestionInfoUtil.getLocalHome().create();
            info.setTaskInstanceId(taskInstance.getSid());
            info.setOutputContentId(outputContentId);
            info.setTaskDirectory(getTaskDirectory(taskInstance.getSid()));
            if (inputContentId != null) {
                setContent(info, ContentServiceDelegate.getContent(inputContentId.longValue()));
            }
        } catch (ControllerException e) {
            getSessionContext().setRollbackOnly();
            log.error("Unable to create session, taskInstance =" + taskInstance, e);
            throw new ToolException(e);
        } catch (Exception e) {
            getSessionContext().setRollbackOnly();
            log.error("Unable to create session, taskInstance =" + taskInstance, e);
            throw new SystemException(e);
        }
    }

    /**
     * The directory for the files of a task instance (the marks files), under the configured home
     * directory.
     */
    private String getTaskDirectory(long taskInstanceId) {
        String home = ConfigurationServiceDelegate.get(ConfigurationKeys.LAMS_HOME);
        return new File(new File(home, SimpleAssessmentAction.TOOL_TYPE), String.valueOf(taskInstanceId)).getPath();
    }

    /**
     * Title, description and instructions (the body) come from any content; the options, the
     * questions and their candidate answers only from question content. The total mark is the sum
     * of the question marks.
     */
    private void setContent(QuestionInfoLocal info, Content content) throws CreateException, NamingException {
        info.setTitle(content.getTitle());
        info.setDescription(content.getDescription());
        info.setInstructions(content.getBody());

        int totalMark = 0;
        int minPassMark = 0;
        if (QuestionContent.CONTENT_OBJECT_TYPE.equals(content.theContentType())) {
            QuestionContent qContent = (QuestionContent) content;
            info.setShowFeedback(qContent.isShowFeedback());
            info.setAllowRedo(qContent.isAllowRedo());
            info.setShowTopUsernames(qContent.isShowTopMarkNames());
            if (qContent.getMinimumPassMark() != null) {
                minPassMark = qContent.getMinimumPassMark().intValue();
            }
            if (qContent.getQuestions() != null) {
                Iterator iter = qContent.getQuestions().iterator();
                while (iter.hasNext()) {
                    QuestionEntry entry = (QuestionEntry) iter.next();
                    QuestionLocal question = QuestionUtil.getLocalHome().create();
                    question.setQuestion(entry.getQuestion());
                    question.setFeedback(entry.getFeedback());
                    question.setDisplayOrder(entry.getDisplayOrder());
                    question.setMark(entry.getMark());
                    if (entry.getMark() != null) {
                        totalMark += entry.getMark().intValue();
                    }
                    if (entry.getCandidateAnswers() != null) {
                        Iterator answerIter = entry.getCandidateAnswers().iterator();
                        while (answerIter.hasNext()) {
                            QuestionAnswerEntry candidate = (QuestionAnswerEntry) answerIter.next();
                            AnswerLocal answer = AnswerUtil.getLocalHome().create();
                            answer.setAnswer(candidate.getAnswer());
                            answer.setCorrect(candidate.isCorrect());
                            answer.setDisplayOrder(candidate.getDisplayOrder());
                            question.getPossibleAnswers().add(answer);
                        }
                    }
                    info.getQuestions().add(question);
                }
            }
        }
        info.setTotalMinPassMarks(totalMark, minPassMark);
    }

    /**
     * Moves the learner on to the next task. A task instance without question information is
     * reported as a BusinessException.
     */
    public DisplayTaskData completeSession(int taskInstanceId, long memberId)
            throws ControllerException, TaskInstanceNotFoundException, EJBException, BusinessException {
        if (getQuestionInfoLocal(taskInstanceId) == null) {
            throw new BusinessException("no such session found: id=" + taskInstanceId + " user id=" + memberId);
        }
        return LearnerServiceDelegate.moveToNextTask(taskInstanceId, memberId);
    }

    public AttemptData getAttempt(int taskInstanceId, long memberId, int attemptNumber) {
        QuestionInfoLocal info = getQuestionInfoLocal(taskInstanceId);
        return info == null ? null : SimpleAssessmentDTOFactory.getAttempt(info.getAttempt(memberId, attemptNumber));
    }

    public AttemptData getBestAttempt(int taskInstanceId, long memberId) {
        QuestionInfoLocal info = getQuestionInfoLocal(taskInstanceId);
        return info == null ? null : SimpleAssessmentDTOFactory.getAttempt(info.getBestAttempt(memberId));
    }

    public AttemptData getLastAttempt(int taskInstanceId, long memberId) {
        QuestionInfoLocal info = getQuestionInfoLocal(taskInstanceId);
        return info == null ? null : SimpleAssessmentDTOFactory.getAttempt(info.getLastAttempt(memberId));
    }

    /**
     * The summary figures of the task instance (the callers pass its id, although the interface
     * names the parameter attemptSid); the flag adds every learner's marks.
     */
    public MarkSummaryData getMarkSummary(int taskInstanceId, boolean includeIndividualMarks) {
        return SimpleAssessmentDTOFactory.getMarkSummary(getQuestionInfoLocal(taskInstanceId), includeIndividualMarks);
    }

    public QuestionInfoData getQuestionInfoByTaskInstance(int taskInstanceId) {
        return SimpleAssessmentDTOFactory.getQuestionInfo(getQuestionInfoLocal(taskInstanceId));
    }

    public Map getQuestionMapByTaskInstance(int taskInstanceId) {
        return SimpleAssessmentDTOFactory.getQuestionMap(getQuestionInfoLocal(taskInstanceId));
    }

    public SortedSet getSortedQuestionsByTaskInstance(int taskInstanceId) {
        return SimpleAssessmentDTOFactory.getQuestionSortedSet(getQuestionInfoLocal(taskInstanceId));
    }

    /**
     * Marks and stores a new attempt of the learner. Each AnswerResult gives a question sid and the
     * learner's answer text; the answer is correct when it equals the text of a correct candidate
     * answer, and then scores the question's mark. The stored answer takes the question's display
     * order, so the attempt lists answers in question order. Answers to unknown questions are
     * left out. Returns null when the task instance has no questions.
     */
    public AttemptData saveAttempt(int taskInstanceId, long memberId, String response, List questionResultData) {
        QuestionInfoLocal info = getQuestionInfoLocal(taskInstanceId);
        if (info == null) {
            log.error("saveAttempt: no question information found for task instance " + taskInstanceId);
            return null;
        }
        try {
            LearnerAttemptLocal attempt = LearnerAttemptUtil.getLocalHome().create();
            attempt.setUserId(memberId);
            attempt.setUsername(response);
            attempt.setSubmittedDate(new Date());

            int mark = 0;
            Iterator iter = questionResultData.iterator();
            while (iter.hasNext()) {
                AnswerResult result = (AnswerResult) iter.next();
                QuestionLocal question = info.getQuestion(result.getQuestionSid());
                if (question == null) {
                    log.error("saveAttempt: no question " + result.getQuestionSid() + " in task instance " + taskInstanceId);
                    continue;
                }
                boolean correct = isCorrect(question, result.getAnswer());
                if (correct && question.getMark() != null) {
                    mark += question.getMark().intValue();
                }
                AnswerLocal answer = AnswerUtil.getLocalHome().create(question.getSid());
                answer.setAnswer(result.getAnswer());
                answer.setCorrect(correct);
                answer.setDisplayOrder(question.getDisplayOrder());
                attempt.getAnswers().add(answer);
            }
            attempt.setMark(new Integer(mark));

            info.addLearnerAttempt(attempt);
            return SimpleAssessmentDTOFactory.getAttempt(attempt);
        } catch (CreateException e) {
            log.error("saveAttempt: exception occured taskInstanceId=" + taskInstanceId + " userId=" + memberId, e);
            throw new EJBException(e);
        } catch (NamingException e) {
            log.error("saveAttempt: exception occured taskInstanceId=" + taskInstanceId + " userId=" + memberId, e);
            throw new EJBException(e);
        }
    }

    private boolean isCorrect(QuestionLocal question, String answerText) {
        Iterator iter = question.getPossibleAnswers().iterator();
        while (iter.hasNext()) {
            AnswerLocal candidate = (AnswerLocal) iter.next();
            if (candidate.getCorrect() && candidate.getAnswer() != null && candidate.getAnswer().equals(answerText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deleting a session leaves the questions and attempts in place.
     */
    public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId)
            throws ToolException, SystemException {
    }
}
