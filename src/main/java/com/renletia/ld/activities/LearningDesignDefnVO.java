package com.renletia.ld.activities;

import com.allaire.wddx.WddxDeserializationException;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.WDDXProcessorConversionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * LearningDesignDefnVO
 * A learning design, or a library package (objectType "LibraryPackage"): its activities and
 * optional activities and the transitions between them.
 */
public class LearningDesignDefnVO extends LDActItem {
	static final long serialVersionUID = -6385466839870137853L;
	public static final String LD_OBJECT_TYPE = "LearningDesign";

	protected String objectType;
	/** id of the activity or optional activity the design starts with */
	protected Integer firstActivityId;
	protected Set activities;
	protected Set optionalActivities;
	protected Set transitions;
	/** sids of the content used by the tasks of the design */
	protected Set contentSids;
	/** user id of the author */
	protected Long owner;
	/** who may read the design: 0 everybody, -1 the owner only, otherwise the sid of an organisation */
	protected Long readAccess;
	protected boolean validDesign;
	/** set once a learning session uses the design, which may then no longer change */
	protected boolean readOnly;

	public LearningDesignDefnVO() {
		this(LD_OBJECT_TYPE);
	}

	public LearningDesignDefnVO(String objectType) {
		this.objectType = objectType;
	}

	public String theObjectType() {
		return objectType;
	}
	public String getObjectType() {
		return objectType;
	}
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
	public Integer getFirstActivityId() {
		return firstActivityId;
	}
	public void setFirstActivityId(Integer firstActivityId) {
		this.firstActivityId = firstActivityId;
	}
	public Set getActivities() {
		return activities;
	}
	public void setActivities(Set activities) {
		this.activities = activities;
	}
	public Set getOptionalActivities() {
		return optionalActivities;
	}
	public void setOptionalActivities(Set optionalActivities) {
		this.optionalActivities = optionalActivities;
	}
	public Set getTransitions() {
		return transitions;
	}
	public void setTransitions(Set transitions) {
		this.transitions = transitions;
	}
	public Set getContentSids() {
		return contentSids;
	}
	public void setContentSids(Set contentSids) {
		this.contentSids = contentSids;
	}
	public Long getOwner() {
		return owner;
	}
	public void setOwner(Long owner) {
		this.owner = owner;
	}
	public Long getReadAccess() {
		return readAccess;
	}
	public void setReadAccess(Long readAccess) {
		this.readAccess = readAccess;
	}
	public boolean isValidDesign() {
		return validDesign;
	}
	public void setValidDesign(boolean validDesign) {
		this.validDesign = validDesign;
	}
	public boolean isReadOnly() {
		return readOnly;
	}
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	/**
	 * Marks the design as used by a learning session.
	 */
	public void setReadOnly() {
		setReadOnly(true);
	}

	/**
	 * @return the activity with the existence id, or null
	 */
	public ActivityDefnVO selectActivity(int id) {
		return (ActivityDefnVO) select(getActivities(), id);
	}

	/**
	 * @return the optional activity with the existence id, or null
	 */
	public OptionalActivityDefnVO selectOptionalActivity(int id) {
		return (OptionalActivityDefnVO) select(getOptionalActivities(), id);
	}

	private static LdItem select(Set items, int id) {
		Iterator it = items.iterator();
		while (it.hasNext()) {
			LdItem item = (LdItem) it.next();
			if (item.getId() == id) return item;
		}
		return null;
	}

	/**
	 * Returns the id of the first activity or optional activity that no transition of the design
	 * leads to, or null if there is none.
	 */
	public Integer calculateFirstActivity() {
		Set targets = new HashSet();
		if (getTransitions() != null) {
			Iterator it = getTransitions().iterator();
			while (it.hasNext()) {
				targets.add(new Integer(((TransitionDefnVO) it.next()).getToTaskActivityId()));
			}
		}
		List items = new ArrayList();
		if (getActivities() != null) items.addAll(getActivities());
		if (getOptionalActivities() != null) items.addAll(getOptionalActivities());
		Iterator it = items.iterator();
		while (it.hasNext()) {
			Integer id = new Integer(((LdItem) it.next()).getId());
			if (!targets.contains(id)) return id;
		}
		return null;
	}

	/**
	 * Validates the stored design and records the result in validDesign.
	 * @return the problems found, or null if the design is valid
	 */
	public String validate() {
		String messages = new LearningDesignDefnValidator(this).validate();
		setValidDesign(messages == null);
		return messages;
	}

	/**
	 * Sets title, description, read access, activities, optional activities and transitions from
	 * a design struct of the authoring client. Tasks give their content as "inputContentSid" and
	 * "outputContentSid", and the groups they use as "groupsForTask", an array of the ids of the
	 * grouping tasks that form the groups.
	 */
	public void populateFromWDDXHashtable(Hashtable h)
			throws WddxDeserializationException, WDDXProcessorConversionException {
		setTitle((String) h.get("title"));
		setDescription((String) h.get("description"));
		setReadAccess(WDDXProcessor.convertToLong("readAccess", h.get("readAccess")));
		Map groups = new HashMap();
		List groupUsers = new ArrayList();
		setActivities(new HashSet());
		for (Iterator it = list(h, "activities"); it.hasNext();) {
			getActivities().add(newActivity((Hashtable) it.next(), groups, groupUsers));
		}
		setOptionalActivities(new HashSet());
		for (Iterator it = list(h, "optionalActivities"); it.hasNext();) {
			Hashtable o = (Hashtable) it.next();
			OptionalActivityDefnVO optional = new OptionalActivityDefnVO();
			fill(optional, o);
			optional.setMinNumberComplete(integer(o, "minNumberComplete"));
			optional.setXcoordStart(integer(o, "xcoordStart"));
			optional.setYcoordStart(integer(o, "ycoordStart"));
			optional.setXcoordEnd(integer(o, "xcoordEnd"));
			optional.setYcoordEnd(integer(o, "ycoordEnd"));
			optional.setActivities(new HashSet());
			for (Iterator acts = list(o, "activities"); acts.hasNext();) {
				optional.getActivities().add(newActivity((Hashtable) acts.next(), groups, groupUsers));
			}
			getOptionalActivities().add(optional);
		}
		setTransitions(newTransitions(h));
		setFirstActivityId(integer(h, "firstActivityId"));
		if (getFirstActivityId() == null) setFirstActivityId(calculateFirstActivity());
		// Groups are joined last, as a grouping task may come after the tasks using its group.
		for (Iterator it = groupUsers.iterator(); it.hasNext();) {
			Object[] use = (Object[]) it.next();
			for (Iterator ids = ((Collection) use[1]).iterator(); ids.hasNext();) {
				((AbstractTaskVO) use[0]).getGroupsForTask().add(
						groups.get(WDDXProcessor.convertToInteger("group id", ids.next())));
			}
		}
	}

	private static ActivityDefnVO newActivity(Hashtable a, Map groups, List groupUsers)
			throws WDDXProcessorConversionException {
		ActivityDefnVO activity = new ActivityDefnVO();
		fill(activity, a);
		activity.setLibraryActivityId((String) a.get("libraryActivityId"));
		activity.setXcoord(integer(a, "xcoord"));
		activity.setYcoord(integer(a, "ycoord"));
		activity.setTasks(newTasks(a, "tasks", groups, groupUsers));
		activity.setTransitions(newTransitions(a));
		activity.setFirstTaskId(integer(a, "firstTaskId"));
		if (activity.getFirstTaskId() == null) activity.setFirstTaskId(activity.calculateFirstTask());
		return activity;
	}

	/**
	 * A grouping task forms the group with the task's id, defined by its input content.
	 */
	private static Set newTasks(Hashtable h, String key, Map groups, List groupUsers)
			throws WDDXProcessorConversionException {
		Set tasks = new HashSet();
		for (Iterator it = list(h, key); it.hasNext();) {
			Hashtable t = (Hashtable) it.next();
			int type = WDDXProcessor.convertToInt("taskType", t.get("taskType"));
			AbstractTaskVO task;
			if (type == TASKTYPE.TASK_TYPE_MULTI) {
				MultiTaskVO multi = new MultiTaskVO();
				multi.setInputContentTask(integer(t, "inputContentTask"));
				multi.setOutputContentTask(integer(t, "outputContentTask"));
				multi.setTaskOrderOnScreen((String) t.get("taskOrderOnScreen"));
				multi.setSubTasks(newTasks(t, "subTasks", groups, groupUsers));
				task = multi;
			} else {
				SimpleTaskVO simple = (type == TASKTYPE.TASK_TYPE_GROUP) ? new GroupingTaskVO() : new SimpleTaskVO();
				simple.setToolType((String) t.get("toolType"));
				simple.setInputContentSid(WDDXProcessor.convertToLong("inputContentSid", t.get("inputContentSid")));
				simple.setOutputContentSid(WDDXProcessor.convertToLong("outputContentSid", t.get("outputContentSid")));
				task = simple;
			}
			fill(task, t);
			if (type == TASKTYPE.TASK_TYPE_GROUP) {
				GroupDefnVO group = new GroupDefnVO();
				group.setId(task.getId());
				group.setDefnContentSid(((SimpleTaskVO) task).getInputContentSid());
				group.setGroupingTask((GroupingTaskVO) task);
				((GroupingTaskVO) task).setGroupDefn(group);
				groups.put(new Integer(task.getId()), group);
			}
			if (t.get("groupsForTask") != null) groupUsers.add(new Object[] {task, t.get("groupsForTask")});
			tasks.add(task);
		}
		return tasks;
	}

	private static Set newTransitions(Hashtable h) throws WDDXProcessorConversionException {
		Set result = new HashSet();
		for (Iterator it = list(h, "transitions"); it.hasNext();) {
			Hashtable t = (Hashtable) it.next();
			TransitionDefnVO transition = new TransitionDefnVO();
			fill(transition, t);
			transition.setFromTaskActivityId(WDDXProcessor.convertToInt("fromTaskActivityId", t.get("fromTaskActivityId")));
			transition.setToTaskActivityId(WDDXProcessor.convertToInt("toTaskActivityId", t.get("toTaskActivityId")));
			result.add(transition);
		}
		return result;
	}

	private static void fill(LDActItem item, Hashtable h) throws WDDXProcessorConversionException {
		item.setId(WDDXProcessor.convertToInt("id", h.get("id")));
		item.setTitle((String) h.get("title"));
		item.setDescription((String) h.get("description"));
	}

	private static void fill(AbstractTaskVO task, Hashtable h) throws WDDXProcessorConversionException {
		task.setId(WDDXProcessor.convertToInt("id", h.get("id")));
		task.setTitle((String) h.get("title"));
		task.setDescription((String) h.get("description"));
		task.setCompletion((String) h.get("completion"));
		task.setGroupsForTask(new HashSet());
	}

	private static Integer integer(Hashtable h, String key) throws WDDXProcessorConversionException {
		return WDDXProcessor.convertToInteger(key, h.get(key));
	}

	private static Iterator list(Hashtable h, String key) {
		Collection items = (Collection) h.get(key);
		return (items != null ? items : Collections.EMPTY_LIST).iterator();
	}
}
