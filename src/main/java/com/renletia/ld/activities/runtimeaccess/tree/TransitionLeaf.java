/*
 * A design leaf for a transition between two sibling items: it holds the sids of the items before
 * and after it, and reports whether its persisted TransitionDefnVO asks for synchronization, which
 * the sequential strategy uses to pick the next item.
 */
package com.renletia.ld.activities.runtimeaccess.tree;

import com.renletia.ld.activities.TransitionDefnVO;

import org.apache.log4j.Logger;

public class TransitionLeaf extends DesignLeaf {
    private static Logger log = Logger.getLogger(TransitionLeaf.class.getName());
	
	static final long serialVersionUID = -5133982736801525273L;

    /**
     * Both start null; when the current child is this transition and nextItemSid is null, the
     * sequential strategy finds no next item.
     */
    private Long previousItemSid = null;
    private Long nextItemSid = null;

    public TransitionLeaf(TransitionDefnVO task, DesignNode parent) {
        super(task, parent);
    }

    public Long getNextItemSid() {
        return nextItemSid;
    }

    public Long getPreviousItemSid() {
        return previousItemSid;
    }

    public void setNextItemSid(Long nextItemSid) {
        this.nextItemSid = nextItemSid;
    }

    public void setPreviousItemSid(Long previousItemSid) {
        this.previousItemSid = previousItemSid;
    }
    
    /**
     * True for the three synchronize completion values; a null persisted item or any other
     * completion gives false, and a persisted item of another type is logged and also gives false.
     */
    public boolean isSync() {
        boolean isSync = false;
        
        try {
            TransitionDefnVO transitionVO = (TransitionDefnVO) getPersistedItem();
            if (transitionVO != null && ("synchronize".equals(transitionVO.getCompletion()) || "synchronize_teacher".equals(transitionVO.getCompletion()) || "synchronize_both".equals(transitionVO.getCompletion()))) {
                isSync = true;
            }
            
        } catch(ClassCastException cce) {
            log.error("Transition leaf contains an unexpected object. Expected object of type TransitionDefnVO, got " + ((getPersistedItem() != null) ? getPersistedItem().toString() : "null") );
        }
        
        return isSync;
    }

}
