package com.renletia.ld.tool.qna.dto;

import com.renletia.ld.tool.qna.interfaces.SimpleAnswerData;
import com.renletia.ld.tool.qna.interfaces.SimpleAnswerLocal;
import com.renletia.ld.tool.qna.interfaces.SimpleQuestionData;
import com.renletia.ld.tool.qna.interfaces.SimpleQuestionLocal;

import java.util.Collection;
import java.util.Iterator;

/**
 * Builds the detached QuestionAnswerData objects from the local entity interfaces.
 */
public class QNADTOFactory {

    /**
     * The question with one user's answer; a null answer is passed on as null.
     */
    public static QuestionAnswerData getSingleQAData(long userId, String username,
            SimpleQuestionLocal question, SimpleAnswerLocal answer) {
        return new QuestionAnswerData(question.getData(), userId, username,
                answer != null ? answer.getData() : null, null);
    }

    /**
     * The question with every answer in the collection (of SimpleAnswerLocal), in its iteration
     * order.
     */
    public static QuestionAnswerData getAllQAData(SimpleQuestionLocal question, Collection answers) {
        SimpleAnswerData[] answerData = new SimpleAnswerData[answers.size()];
        Iterator iter = answers.iterator();
        for (int i = 0; iter.hasNext(); i++) {
            answerData[i] = ((SimpleAnswerLocal) iter.next()).getData();
        }
        return new QuestionAnswerData(question.getData(), -1, null, null, answerData);
    }

    /**
     * A single placeholder entry for a page to show when the question details cannot be found.
     */
    public static QuestionAnswerData[] createDummyQAData() {
        SimpleQuestionData question = new SimpleQuestionData(0, 0, "Question Missing", "Data Missing",
                null, new Boolean(false), new Boolean(false));
        return new QuestionAnswerData[] { new QuestionAnswerData(question, -1, null, null, new SimpleAnswerData[0]) };
    }
}
