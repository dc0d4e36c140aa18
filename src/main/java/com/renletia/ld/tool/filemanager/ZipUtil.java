package com.renletia.ld.tool.filemanager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Uses java.util.zip package to extract a zip
 * file. 
 */
public class ZipUtil {
	
	/**
	 * Zip entry names always use '/' whatever the platform, so it is searched for instead of
	 * File.separator.
	 */
	private final String PATH_SEPARATOR = "/";
	/**
	 * zip file objects
	 */
	private ZipFile m_zip;
	
	/**
	 * create a zip utility object for a
	 * zip file name
	 * @param zipfile the file name
	 */
	public ZipUtil(String zipfile) throws IOException {
		File f = new File(zipfile);
		m_zip = new ZipFile(f);
	}
	
	/**
	 * create a zip utility object for a
	 * zip file 
	 * @param f Zip File Object
	 */
	public ZipUtil(File f) throws IOException {
		m_zip = new ZipFile(f);
	}
	
	/**
	 * unzip this zip file to a location
	 * @param location directory of the zip file contents
	 */
	public void unzip(String location) throws IOException {
		// Canonical path plus a trailing separator, so that a sibling such as /tmp/extract2 does
		// not pass a prefix test for /tmp/extract.
		String base = new File(location).getCanonicalPath() + File.separator;
		for(Enumeration entries = m_zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry)entries.nextElement();
			// Directory entries are skipped, so empty directories in the archive are not created.
			if(entry.isDirectory()) {
				// directories are created from the paths of file entries
			}else {
				// skip entries that would land outside the target directory
				if (!new File(location + File.separator + entry.getName()).getCanonicalPath().startsWith(base)) {
					continue;
				}
				// Parent directories must exist before unzipFile opens its FileOutputStream.
				createDir(entry.getName(),location);
				unzipFile(m_zip,entry,location);
			}
		}
	}
	
	/**
	 * close any open resources
	 */
	public void close() {
		// Close failures are ignored, so callers need not handle IOException.
		try {
			m_zip.close();
		} catch (IOException e) {
			
		}
	}
	
	/**
	 * create the directory if one file name is in some dir
	 * @param filepath relative path + filename
	 */
	public void createDir(String filepath, String dir) {
		// For example, "a/b/c.txt" gives "a/b". A top-level name has no '/' and needs no
		// directory.
		int ix = filepath.lastIndexOf(PATH_SEPARATOR);
		if (ix == (-1)) {
			return;
		}
		String dirPortion = filepath.substring(0,ix);
		File newDir = new File(dir + File.separator + dirPortion);
		newDir.mkdirs();
	}
	
	/**
	 * unzip individual file
	 */
	private void unzipFile( ZipFile zip, ZipEntry entry, String location) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(entry));
		try {
			File newFile = new File(location + File.separator + entry.getName());
			// An existing file at this path is overwritten.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
			try {
				byte[] buffer = new byte[1024];
				int bytesRead;
				while((bytesRead = bis.read(buffer)) != (-1)) {
					bos.write(buffer,0,bytesRead);
				}
			} finally {
				bos.close();
			}
		} finally {
			bis.close();
		}
	}
	
	/**
	 * for testing
	 */
	public static void main(String[] args) {
		try {
			ZipUtil zu = new ZipUtil("D:\\tmp\\tmp.zip");
			zu.unzip("D:\\tmp\\extract");
		} catch (Exception e) { e.printStackTrace(); }
	}
	
}
