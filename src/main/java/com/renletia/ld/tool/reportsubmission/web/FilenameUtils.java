package com.renletia.ld.tool.reportsubmission.web;

import java.io.File;

class FilenameUtils {
	/** Builds the new finalFile - all the files go in one directory, in the format:
	 *		fileNum_username_filename
	 *  where only letters, digits and dots of the original file name are kept.
	 */
	public static File buildNewFilename(String directoryName, Long fileNum, String username, String originalFileName) {
		StringBuffer shortenedName = new StringBuffer(100);
		if (originalFileName != null) {
			for (int i = 0; i < originalFileName.length(); i++) {
				char c = originalFileName.charAt(i);
				if (Character.isLetterOrDigit(c) || (c == '.')) shortenedName.append(c);
			}
		}
		return new File(directoryName, (fileNum != null ? fileNum.toString() : "") + "_" + username + "_" + shortenedName.toString()); 
	}
}
