package com.renletia.ld.tool.filemanager;

/**
 * Respond with a constant when querying if a file is supported.
 */ 
public interface FileManagerSupportedTypes {
	//Control Types for isSupported
	public static final int TYPE_UNSUPPORTED = 0;
	/**
	 * isSupportedType answers with one of these values, and 0 means the file is not supported.
	 */
	public static final int TYPE_SINGLE_FILE = 1;
	public static final int TYPE_WEB_DIRECTORY = 2;
}
