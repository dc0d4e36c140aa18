package com.renletia.ld.tool.qna.dto;

import com.renletia.ld.tool.qna.interfaces.SimpleAnswerData;
import com.renletia.ld.tool.qna.interfaces.SimpleQuestionData;

import java.io.Serializable;

/**
 * One question of a session together with answers to it, so a page needs one remote call: either
 * the answer of one user (learner view) or all answers given to it (staff view).
 */
public class QuestionAnswerData implements Serializable {

    static final long serialVersionUID = -6212395176412305533L;

    protected SimpleQuestionData question;

    /**
     * The user the answer belongs to; -1 and null in the all-answers view.
     */
    protected long userId;

    protected String username;

    /**
     * This user's answer, or null if the user has not answered yet.
     */
    protected SimpleAnswerData answer;

    /**
     * Every answer given to the question; null in the single-user view.
     */
    protected SimpleAnswerData[] answers;

    public QuestionAnswerData(SimpleQuestionData question, long userId, String username,
            SimpleAnswerData answer, SimpleAnswerData[] answers) {
        this.question = question;
        this.userId = userId;
        this.username = username;
        this.answer = answer;
        this.answers = answers;
    }

    public SimpleQuestionData getQuestion() {
        return question;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public SimpleAnswerData getAnswer() {
        return answer;
    }

    public SimpleAnswerData[] getAnswers() {
        return answers;
    }

    /**
     * The question's flag: true while the question is still to be written by staff.
     */
    public Boolean getDefineLater() {
        return question.getDefineLater();
    }
}
