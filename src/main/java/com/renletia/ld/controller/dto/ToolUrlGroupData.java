/*
 * Holds one tool type and the ToolUrl entries added for it, appended in call order; the
 * one-argument constructor starts with an empty list.
 */
package com.renletia.ld.controller.dto;

import com.renletia.ld.controller.ToolUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToolUrlGroupData implements Serializable {
	private String tooltype;
	private List urls;

	/**
	 * Leaves urls null; setUrls must run before addToolUrl.
	 */
	public ToolUrlGroupData() {
	}

	public ToolUrlGroupData(String tooltype) {
		this.tooltype = tooltype;
		this.urls = new ArrayList();
	}

	public String getTooltype() {
		return tooltype;
	}

	public void setTooltype(String tooltype) {
		this.tooltype = tooltype;
	}

	public List getUrls() {
		return urls;
	}

	public void setUrls(List urls) {
		this.urls = urls;
	}

	public void addToolUrl(ToolUrl url) {
		urls.add(url);
	}
}
