package com.renletia.ld.service;

/**
 * Keys of the items of the "general" configuration (see Configuration and
 * ConfigurationServiceBean). The seed data stores its rows under the same strings.
 */
public final class ConfigurationKeys {

	public static final String SERVER_URL = "ServerURL";

	public static final String VERSION = "Version";

	public static final String BUILD = "Build";

	public static final String LAMS_HOME = "HomeDir";

	public static final String LICENSE_TICKET_FILE = "LicenseTicketFile";

	public static final String ALLOW_MULTIPLE_LOGINS = "AllowMultipleLogins";

	public static final String INACTIVE_TIME = "InactiveTime";

	public static final String DEFAULT_ROLES = "DefaultRoles";

	public static final String IS_ON_INTERNET = "IsOnInternet";

	public static final String LCW_SERVER_URL = "LcwServerURL";

	public static final String CHAT_SERVER_NAME = "ChatServerName";

	public static final String CHAT_PORT_NUMBER = "ChatPortNumber";

	public static final String FILEMANAGER_DIRECTORY_NAME = "FileManagerDirectoryName";

	public static final String FILEMANAGER_EXE_EXTENSIONS = "FileManagerExeExtensions";

	private ConfigurationKeys() {
	}
}
