/*
 * Shared constants: names for response and question kinds, and -1 as a not-shown marker.
 */
package com.renletia.ld.tool.survey;

public interface SurveyConstants
{		
	static final String OPEN_RESPONSE = "Open response";
	
	static final String SIMPLE_CHOICE = "simpleChoice";
	
	static final String MULTIPLE_CHOICE = "choiceMultiple";
	
	static final String TEXT_ENTRY = "textEntry";
	
	static final int NOT_SHOWN = -1;
}
