package com.renletia.ld.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * Streams a file, or an exported design, to the browser.
 */
public class DownloadFile
{
  /**
   * As download with preferDownload true.
   */
  public static void download(HttpServletResponse res, ServletContext ctx, String fileName,
    String fullPath, String contentType) throws IOException
  {
    download(res, ctx, fileName, fullPath, contentType, true);
  }

  /**
   * Sends the file at fullPath under the name fileName. A null contentType is taken from the
   * servlet context's MIME mapping for fileName. preferDownload asks the browser to save the
   * file (attachment) rather than show it (inline).
   */
  public static void download(HttpServletResponse res, ServletContext ctx, String fileName,
    String fullPath, String contentType, boolean preferDownload) throws IOException
  {
    File file = new File(fullPath);
    // opened first, so a missing file gives FileNotFoundException before any header is set
    InputStream in = new FileInputStream(file);
    try
    {
      setHeaders(res, ctx, fileName, contentType, preferDownload, (int) file.length());
      IOUtils.copy(in, res.getOutputStream());
    }
    finally
    {
      in.close();
    }
  }

  /**
   * Sends the WDDX packet of a design as the attachment designName.exportType.
   */
  public static void export(HttpServletResponse res, ServletContext ctx, String designName,
    String exportType, String packet) throws IOException
  {
    byte[] data = packet.getBytes(StandardCharsets.UTF_8);
    setHeaders(res, ctx, designName + "." + exportType, null, true, data.length);
    res.getOutputStream().write(data);
  }

  private static void setHeaders(HttpServletResponse res, ServletContext ctx, String fileName,
    String contentType, boolean preferDownload, int length)
  {
    if (contentType == null)
    {
      contentType = ctx.getMimeType(fileName);
    }
    res.setContentType(contentType != null ? contentType : "application/octet-stream");
    res.setHeader("Content-Disposition",
      (preferDownload ? "attachment" : "inline") + "; filename=\"" + fileName + "\"");
    res.setContentLength(length);
  }
}
