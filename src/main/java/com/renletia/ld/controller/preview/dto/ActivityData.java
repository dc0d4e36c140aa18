/*
 * Common read view of single and optional activity snapshots, serializable.
 */
package com.renletia.ld.controller.preview.dto;

import java.io.Serializable;

public interface ActivityData extends Serializable {

	public long getActivityId();

	public String getDescription();

	public String getTitle();

	public int getType();
}
