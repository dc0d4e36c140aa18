package com.renletia.ld.controller;

/**
 * The possible modes of access fora a tool
 *
 */
public interface ToolAccessMode {
    /**
     * Values for the mode parameter of ToolProxy.getUrl; RUN is used when no mode is given.
     */
    String RUN = "run";
    String RESUME = "resume";
    String VIEW_ONLY = "view";
    String CHECKUP = "checkup";
    String PREVIEW = "preview";
    String INSERT = "insert";
    String UPDATE = "update";
	String TODEFINE = "todefine";
	String TODEFINELATER = "todefinelater";
}
