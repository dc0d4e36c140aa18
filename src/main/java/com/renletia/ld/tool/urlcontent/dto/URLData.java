package com.renletia.ld.tool.urlcontent.dto;

import java.io.Serializable;

/**
 * One url entry as a learner sees it: its details, whether the learner has done it, and one of its
 * instructions (instructionNo, counted from 0 as the instructions' order index). Entries sort by
 * orderIndex, then by sid.
 */
public class URLData implements Serializable, Comparable {

    static final long serialVersionUID = -3418062574325561187L;

    protected int sid;

    protected String title;

    protected String url;

    protected int orderIndex;

    protected String contributerUsername;

    protected boolean showButtons;

    protected boolean preferDownload;

    protected boolean done;

    protected int instructionNo;

    /**
     * Text of the instruction numbered instructionNo, or null if the entry has none with that
     * number.
     */
    protected String instruction;

    /**
     * True while the entry has an instruction numbered above instructionNo.
     */
    protected boolean moreInstructions;

    public URLData(int sid, String title, String url, int orderIndex, String contributerUsername,
            boolean showButtons, boolean preferDownload, boolean done, int instructionNo,
            String instruction, boolean moreInstructions) {
        this.sid = sid;
        this.title = title;
        this.url = url;
        this.orderIndex = orderIndex;
        this.contributerUsername = contributerUsername;
        this.showButtons = showButtons;
        this.preferDownload = preferDownload;
        this.done = done;
        this.instructionNo = instructionNo;
        this.instruction = instruction;
        this.moreInstructions = moreInstructions;
    }

    public int getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public String getContributerUsername() {
        return contributerUsername;
    }

    public boolean isShowButtons() {
        return showButtons;
    }

    public boolean isPreferDownload() {
        return preferDownload;
    }

    public boolean isDone() {
        return done;
    }

    public int getInstructionNo() {
        return instructionNo;
    }

    public String getInstruction() {
        return instruction;
    }

    public boolean isMoreInstructions() {
        return moreInstructions;
    }

    public int compareTo(Object o) {
        URLData other = (URLData) o;
        if (orderIndex != other.orderIndex) {
            return orderIndex < other.orderIndex ? -1 : 1;
        }
        return sid < other.sid ? -1 : (sid == other.sid ? 0 : 1);
    }

    public String toString() {
        return "{sid=" + sid + " title=" + title + " url=" + url + " orderIndex=" + orderIndex
                + " done=" + done + " instructionNo=" + instructionNo + "}";
    }
}
