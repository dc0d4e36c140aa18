/*
 * Pairs a question sid with an answer string in a serializable holder; with no setters, both
 * values stay as the constructor set them, and toString lists the fields by reflection.
 */
package com.renletia.ld.tool.simpleassessment.dto;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class AnswerResult implements Serializable {

    static final long serialVersionUID = 1373966635655128509L;

    private int questionSid;

    private String answer;

    public AnswerResult(int questionSid, String answer) {

        this.questionSid = questionSid;
        this.answer = answer;
        
    }

    public String toString() {

        return ToStringBuilder.reflectionToString(this);
    }

    public String getAnswer()
    {
        return answer;
    }

    public int getQuestionSid()
    {
        return questionSid;
    }

}
