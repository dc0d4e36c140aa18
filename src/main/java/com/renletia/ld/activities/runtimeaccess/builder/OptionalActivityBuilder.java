/*
 * Builds the node for an optional activity, which holds one child node per contained activity and
 * a SelectionStrategy carrying the minimum number to complete. No transitions or first item are
 * set at this level.
 */
package com.renletia.ld.activities.runtimeaccess.builder;

import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.activities.runtimeaccess.tree.DesignNode;
import com.renletia.ld.activities.runtimeaccess.tree.SelectionStrategy;

import java.util.Collection;
import java.util.Iterator;

/**
 * Builds a node for a learning design optional activity
 * 
 */

public class OptionalActivityBuilder {	
	
	protected DesignNode getOptionalActivityNode(OptionalActivityDefnVO optionalActivity, DesignNode parentNode) throws BuilderException {
		// A null minimum becomes 0, so null gives SelectionStrategy(0) while 2 gives
		// SelectionStrategy(2).
		int minNum = 0;
		if(optionalActivity.getMinNumberComplete() != null)
			minNum = optionalActivity.getMinNumberComplete().intValue();
		DesignNode optActNode = new DesignNode(optionalActivity, parentNode);
		optActNode.setStrategy(new SelectionStrategy(minNum));
			
		// extract the classification activities
		processActivities(optionalActivity.getActivities(), optActNode);
		return optActNode;
	}

	protected void processActivities(Collection voItems, DesignNode parentNode) throws BuilderException {
		if(voItems == null)
			return;
		// One builder serves every child; getActivityNode replaces its id map on each call, so
		// each activity's transitions resolve only against that activity's own tasks.
		ActivityBuilder activityBuilder = new ActivityBuilder();
		Iterator voIterator = voItems.iterator();
		while(voIterator.hasNext()) {
			Object obj = null;
			try {
				obj = voIterator.next();
				ActivityDefnVO element = (ActivityDefnVO)obj;
				DesignNode node = activityBuilder.getActivityNode(element, parentNode);
				if(node != null) {
					// add the specific design item to the design node
					parentNode.add(node);
				}
			} catch(ClassCastException e) {
				throw new BuilderException("Unexpected class found. Expected ActivityDefnVO, got " + obj.getClass().getName() + ": " + obj.toString());
			}
		}
	}
}
