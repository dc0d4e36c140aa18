package com.renletia.ld.content;

import com.renletia.ld.tool.simpleassessment.interfaces.AnswerData;

/**
 * A candidate answer of a QuestionEntry, as authored. It holds the same answer, display order and
 * correct flag as the simple assessment tool's Answer, whose data class it extends.
 */
public class QuestionAnswerEntry extends AnswerData
{
	static final long serialVersionUID = 3326405125627372191L;

	/**
	 * @return true if this candidate is the correct answer
	 */
	public boolean isCorrect()
	{
		return getCorrect();
	}
}
