package com.renletia.ld.usermanagement.sysadmin.web;

import org.apache.struts.action.ActionForm;

/**
 * Form of the community website (LCW) setting: whether this server is accessible from the internet.
 */
public class LcwSettingActionForm extends ActionForm {
	private boolean accessible;

	public boolean isAccessible() {
		return accessible;
	}

	public void setAccessible(boolean accessible) {
		this.accessible = accessible;
	}
}
