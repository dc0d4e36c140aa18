package com.renletia.ld.controller;

/**
 * Message types to indicate how the controller responds to a notify event. 
 */
public interface MessageType {

//	Responses indicating conditions
	/** Everything is OK */
	public final static int OK = 9;

	/** Asks whether server is online */
	public final static int PING = 10;

	/** A simple response to indicate the success of a normal message */
	public final static int SIMPLE_RESPONSE = 11;

	/** A normal message (e.g. information), or just associated data */
	public final static int NO_MESSAGE = 12;

	/** An error has occurred */
	public final static int ERROR = 13;

	/** An object message - object serialised in data field */
	public final static int OBJECT_MESSAGE = 14;
	
	/** A critical error that makes controller go down and notifier go to suspend mode */
	public final static int CRITICAL_ERROR = 15;

	// Messages to indicate different steps in management of learning session
	
	/** The end of the entire learning session */
	public final static int LEARNING_SESSION_COMPLETE = 20;

//	 messages indicating instructions
	/** Move to a new task  */
	public final static int MOVE_TO_NEW_TASK= 40;
	
	/**
	 * Variants of MOVE_TO_NEW_TASK. MultiTaskInstance.run sends MOVE_TO_MULTIPLE_TASK with urlA
	 * and urlB set. Codes are grouped in ranges (9–15, 20, 40s, 50s) and compared as ints, so keep
	 * new values unique.
	 */
	public final static int MOVE_TO_MULTIPLE_TASK= 41;
	
	public final static int MOVE_TO_OPTIONAL_TASK =42;

	public final static int MOVE_TO_SINGLE_TASK =43;
	
	/** Resume with an existing task  */
	public final static int RESUME_TASK= 50;

	/** Start with a new task  */
	public final static int START_NEW_TASK= 51;	
	
	/** Display in Read Only mode */
	public final static int VIEW_TASK=52;
}
