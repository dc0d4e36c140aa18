package com.renletia.ld.tool.urlcontent.dto;

import com.renletia.ld.tool.urlcontent.interfaces.URLContentData;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryInstructionLocal;
import com.renletia.ld.tool.urlcontent.interfaces.URLEntryLocal;
import com.renletia.ld.tool.urlcontent.interfaces.URLLearnerLocal;

import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Builds the detached URLData objects from the local entity interfaces, and placeholders for a
 * page to show when the data cannot be found.
 */
public class URLContentDTOFactory {

    /**
     * The entries (URLEntryLocal) as URLData sorted by order index, each marked done when the
     * learner has done it. A null learner has done none. Each carries its first instruction.
     */
    public static SortedSet createLearnerEntriesSet(Collection entries, URLLearnerLocal learner) {
        SortedSet set = new TreeSet();
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            URLEntryLocal entry = (URLEntryLocal) iter.next();
            boolean done = learner != null && learner.isEntryDone(entry.getSid());
            set.add(createURLData(entry, done, 0));
        }
        return set;
    }

    /**
     * The entry with the instruction whose order index is desiredInstructionNumber.
     */
    public static URLData createURLData(URLEntryLocal entry, boolean done, int desiredInstructionNumber) {
        String instruction = null;
        Iterator iter = entry.getInstructions().iterator();
        while (iter.hasNext()) {
            URLEntryInstructionLocal element = (URLEntryInstructionLocal) iter.next();
            if (element.getOrderIndex() == desiredInstructionNumber) {
                instruction = element.getText();
            }
        }
        return new URLData(entry.getSid(), entry.getTitle(), entry.getURL(), entry.getOrderIndex(),
                entry.getContributerUsername(), entry.getShowButtons(), entry.getPreferDownload(), done,
                desiredInstructionNumber, instruction, desiredInstructionNumber < entry.getMaxOrderIndex());
    }

    public static URLContentData createDummyURLContentData(int taskInstanceId) {
        return new URLContentData(-1, taskInstanceId, null, "Data Missing", "Data Missing",
                false, false, false, false, 0, new Boolean(false));
    }

    public static URLData createDummyURLData(int entrySid) {
        return new URLData(entrySid, "URL Missing", "", -1, null, false, false, false, 0, null, false);
    }
}
