/*
 * Models a task made of a set of subtasks, with an optional comma-separated list of subtask ids
 * that fixes their order on screen. getOrderedSubTasks parses that list and looks up each id
 * through selectTaskById. When no list is set, it falls back to the set's own iteration order.
 * toString nests each subtask's text below the inherited text. equals adds the input, output and
 * order fields to the inherited comparison, while hashCode leaves the order out.
 */
package com.renletia.ld.activities;

import com.renletia.ld.util.ParsingUtil;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class MultiTaskVO extends AbstractTaskVO {
	private static Logger logger = Logger.getLogger(MultiTaskVO.class.getName());
	static final long serialVersionUID = -5916700305547325858L;
	public static final String TASK_OBJECT_TYPE = "Multitask";
	
	/**
	 * Holds AbstractTaskVO elements; selectTaskById and toString cast each one to that type.
	 */
	protected Set subTasks;
	protected Integer inputContentTask;
	protected Integer outputContentTask;
	/**
	 * Order of the subtasks on screen, given as comma separated task ids, e.g. 1,2,3,4,5.
	 */
	protected String taskOrderOnScreen;

	public String toString() {
		StringBuffer buf = new StringBuffer(200);
		buf.append(super.toString());
		buf.append(" subtasks:\n");
		// A null set prints just the heading with no entries, and each subtask's text is followed
		// by a newline.
		Set subTasks = getSubTasks();
		if (subTasks != null) {
			Iterator it = subTasks.iterator();
			while (it.hasNext()) {
				AbstractTaskVO t = (AbstractTaskVO) it.next();
				buf.append(t.toString());
				buf.append('\n');
			}
		}
		return buf.toString();
	}
	
	public int theTaskType() {
		return TASKTYPE.TASK_TYPE_MULTI;
	}
	
	public Set getSubTasks() {
		return subTasks;
	}

	/**
	 * @param subTasks The subTasks to set.
	 */
	public void setSubTasks(Set subTasks) {
		this.subTasks = subTasks;
	}
	
	public String theObjectType() {
		return TASK_OBJECT_TYPE;
	}
	
	public Integer getInputContentTask(){
		return inputContentTask;
	}
	public Integer getOutputContentTask(){
		return outputContentTask;
	}
	public  String getTaskOrderOnScreen(){
		return taskOrderOnScreen;
	}

	public void setInputContentTask(Integer inputContentTask){
		 this.inputContentTask =  inputContentTask;
	}
	public  void setOutputContentTask(Integer outputContentTask){
		this.outputContentTask = outputContentTask;
	}
	public void setTaskOrderOnScreen(String taskOrderOnScreen){
		this.taskOrderOnScreen = taskOrderOnScreen;
	}
	/**
	 * Search the subtasks for a task with the given id.
	 */

	public AbstractTaskVO selectTaskById(int id) {
		Set theTasks = getSubTasks();
	
		// Linear scan over int ids; the first match in the set's iteration order wins, and null
		// means no subtask carries that id.
		Iterator it = theTasks.iterator();
		while (it.hasNext()) {
			AbstractTaskVO task = (AbstractTaskVO) it.next(); 
			if (task.getId() == id) return task;
		}
		return null;
	}
	public boolean equals(Object pOther) {
		if ( pOther instanceof MultiTaskVO){
			MultiTaskVO lTest = (MultiTaskVO) pOther;
			// The input, output and order fields each pass a null-tolerant check on top of the
			// inherited result; the subtask set itself is not compared.
			boolean lEquals = super.equals(pOther);
		
			if (this.inputContentTask == null){
				lEquals = lEquals && lTest.inputContentTask == null;
			}
				else {
					lEquals = lEquals && this.inputContentTask.equals(lTest.inputContentTask);
				}
			if (this.outputContentTask == null){
				lEquals = lEquals && lTest.outputContentTask == null;
			}
				else {
					lEquals = lEquals && this.outputContentTask.equals(lTest.outputContentTask);
				}
			if (this.taskOrderOnScreen == null){
				lEquals = lEquals && lTest.taskOrderOnScreen == null;
			}
				else {
					lEquals = lEquals && this.taskOrderOnScreen.equals(lTest.taskOrderOnScreen);
				}
			return lEquals;
		}
		return false;
	}
	public int hashCode(){
		int result = super.hashCode();
		// Both fields hashed here are also compared in equals, so leaving the order string out
		// does not split equal objects; it only lets more unequal ones collide.
		result = 37 * result + ((this.inputContentTask != null) ? this.inputContentTask.hashCode() : 0);
		result = 37 * result + ((this.outputContentTask != null) ? this.outputContentTask.hashCode() : 0);
		//taskOrderOnScreen not included at the moment.
		return result;
	}
	
	/**
	 * Returns an vector of the subtasks ordered as they should appear on screen.
	 */
	public Vector getOrderedSubTasks() {
		Vector returnValue = new Vector();

		String order = getTaskOrderOnScreen();
		
		// Without an order string, every subtask is returned in the set's iteration order, and the
		// error is logged only when that set is non-empty.
		if (order == null) {
			Set subTasks = getSubTasks();
			if (subTasks.size() > 0)
				logger.error("Subtasks exist but order is unknown. Using random order. Multitask is "+toString());
			returnValue.addAll(subTasks);
			return returnValue;
		}
		
		// Each parsed Integer is looked up in turn, so the result follows the string; for example,
		// "3,1" over subtasks with ids 1, 2 and 3 yields task 3 then task 1, and task 2 is left
		// out.
		Vector orderVector = ParsingUtil.parseStringToInts(order);
		
		Iterator iter = orderVector.iterator();
		while (iter.hasNext()) {
			Integer id = (Integer) iter.next();
			AbstractTaskVO subTask = selectTaskById(id.intValue());
			// An id with no matching subtask is logged and null is still added, so the result
			// holds one entry per id in the string.
			if (subTask == null)
				logger.error("Task referred to in subtask order doesn't exist in subtasks set. Multitask is "+toString());
			returnValue.add(subTask);
		}
		return returnValue;
	}

}
