package com.renletia.ld.tool.filemanager;

/**
 * Concrete session bean class of FileManagerService, as the container deploys it.
 */
public class FileManagerServiceSession extends FileManagerServiceBean {
}
