package com.renletia.ld.util;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Reads the items of a multipart (file upload) request. Sizes are in megabytes.
 */
public class UploadFileUtil
{
  private static final float MAX_FILE_SIZE = 1.0f;

  /**
   * For uploads of whole content packages to the file manager.
   */
  private static final float MAX_LARGE_FILE_SIZE = 10.0f;

  public static float getMaxFileSize()
  {
    return MAX_FILE_SIZE;
  }

  public static float getMaxLargeFileSize()
  {
    return MAX_LARGE_FILE_SIZE;
  }

  public static List getUploadItems(HttpServletRequest req, boolean largeFile) throws FileUploadException
  {
    return getUploadItems(req, largeFile, null);
  }

  /**
   * Returns the request's FileItems. Items too large to keep in memory are written to the
   * directory tempDirName, or to the system temporary directory when it is null. A request over
   * the size limit gives FileUploadException.
   */
  public static List getUploadItems(HttpServletRequest req, boolean largeFile, String tempDirName)
    throws FileUploadException
  {
    DiskFileItemFactory factory = new DiskFileItemFactory();
    if (tempDirName != null)
    {
      factory.setRepository(new File(tempDirName));
    }
    ServletFileUpload upload = new ServletFileUpload(factory);
    float maxSize = largeFile ? MAX_LARGE_FILE_SIZE : MAX_FILE_SIZE;
    upload.setSizeMax((long) (maxSize * 1024 * 1024));
    return upload.parseRequest(req);
  }
}
