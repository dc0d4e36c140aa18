package com.renletia.ld.content;

import com.renletia.ld.tool.filemanager.FileManagerServiceBean;

import java.io.Serializable;
import java.util.Set;

/**
 * One url (web address or uploaded file) of a UrlContent, with its instructions.
 */
public class UrlContentEntry implements Serializable
{
	static final long serialVersionUID = 6311564880462183725L;

	/**
	 * sid (internal identifier), null until stored
	 */
	private Long sid;

	private String title;

	private String url;

	/**
	 * Position of the entry in the url content
	 */
	private int viewOrder;

	/**
	 * whether the buttons of the popup window are shown
	 */
	private boolean showButtons;

	private boolean preferDownload;

	/**
	 * Set of UrlContentEntryInstruction
	 */
	private Set instructions;

	public Long getSid()
	{
		return sid;
	}

	public void setSid(Long sid)
	{
		this.sid = sid;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * @return "file" for a file stored by the file manager, otherwise "url"
	 */
	public String getUrlType()
	{
		return (url != null && url.startsWith(FileManagerServiceBean.URI_SCHEME + ':')) ? "file" : "url";
	}

	public int getViewOrder()
	{
		return viewOrder;
	}

	public void setViewOrder(int viewOrder)
	{
		this.viewOrder = viewOrder;
	}

	public boolean isShowButtons()
	{
		return showButtons;
	}

	public void setShowButtons(boolean showButtons)
	{
		this.showButtons = showButtons;
	}

	public boolean isPreferDownload()
	{
		return preferDownload;
	}

	public void setPreferDownload(boolean preferDownload)
	{
		this.preferDownload = preferDownload;
	}

	public Set getInstructions()
	{
		return instructions;
	}

	public void setInstructions(Set instructions)
	{
		this.instructions = instructions;
	}
}
