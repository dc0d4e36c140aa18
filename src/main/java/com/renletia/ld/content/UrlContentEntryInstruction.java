package com.renletia.ld.content;

import java.io.Serializable;

/**
 * One instruction of a UrlContentEntry; viewOrder gives its place among the entry's instructions.
 */
public class UrlContentEntryInstruction implements Serializable
{
	static final long serialVersionUID = -4513262807349513790L;

	private String instruction;

	private int viewOrder;

	public String getInstruction()
	{
		return instruction;
	}

	public void setInstruction(String instruction)
	{
		this.instruction = instruction;
	}

	public int getViewOrder()
	{
		return viewOrder;
	}

	public void setViewOrder(int viewOrder)
	{
		this.viewOrder = viewOrder;
	}
}
