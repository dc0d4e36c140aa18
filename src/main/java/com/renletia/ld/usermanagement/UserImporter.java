/*
 * Imports users from the first sheet of an uploaded Excel workbook, one user per row after the
 * header row, and returns an HTML report of row outcomes headed by a success count. For an account
 * organisation it creates users from the row fields and grants the right given in column 14. For
 * any other organisation it only adds existing users, found by username, with the selection right,
 * and only when the admin may select them. A third path reads a server id in column 14, which
 * gives the target organisation and a login prefix, and creates or updates users there. Each path
 * gets the service once, reads cells through getCellContent and calls remove on the service after
 * the loop.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.ws.ExtServerOrgMap;
import com.renletia.ld.ws.ExtServerOrgMapManager;
import com.renletia.ld.ws.ExtUserLoginMap;
import com.renletia.ld.ws.ExtUserLoginMapManager;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.struts.upload.FormFile;

/**
 * Every member is static and the class keeps no state, so each call works only on the workbook and
 * the service it opens itself.
 */
public class UserImporter {
	/**
	 * Zero-based column indexes of the sheet layout. The create paths require columns 0 to 4,
	 * treat 5 to 13 as optional and read column 14 separately.
	 */
	private static final short USERNAME = 0;
	private static final short PASSWORD = 1;
	private static final short FIRST_NAME = 2;
	private static final short LAST_NAME = 3;
	private static final short ROLE = 4;
	private static final short JOB_TITLE = 5;
	private static final short DEPARTMENT = 6;
	private static final short ORGANISATION = 7;
	private static final short ADDRESS = 8;
	private static final short PHONE = 9;
	private static final short FAX = 10;
	private static final short MOBILE = 11;
	private static final short EMAIL = 12;
	private static final short STATUS = 13;
	private static final short RIGHT = 14;
	/**
	 * Shares index 14 with RIGHT, so the account import reads that column as the membership right
	 * and the foreign-server import reads it as the server id. Because of this, a missing server
	 * id reported through RIGHT still looks up SERVERID_REQUIRED in ERROR_MESSAGES.
	 */
	private static final short SERVERID = 14;
	/**
	 * Only the session class import uses this: it reports and skips one empty username row, and a
	 * second empty row in a row ends the loop.
	 */
	private static final int MAX_EMPTY_ROWS = 1;
	
	/**
	 * Splits the role cell in parseRoles and joins role names in the success message, for example
	 * "author|staff".
	 */
	private static final String SEPERATOR = "|";
	/**
	 * Four non-breaking spaces that separate the fields of a success line in the HTML report.
	 */
	private static final String SPACE = "&nbsp;&nbsp;&nbsp;&nbsp;";
	
	private static final String ROLE_AUTHOR = "author";
	private static final String ROLE_STAFF = "staff";
	private static final String ROLE_ADMIN = "administrator";
	private static final String ROLE_LEARNER = "learner";
	
	private static final String STATUS_DISABLED = "disabled";
	
	private static final String RIGHT_MODIFICATION = "modification";
	private static final String RIGHT_SELECTION = "selection";
	private static final String RIGHT_MEMBERSHIP = "membership";
	
	/**
	 * These fragments are joined into HTML list items. Values taken from cells, users,
	 * organisations or exceptions are passed through escapeHtml where they are appended.
	 */
	private static final String NO_AUTHORISATION = "<br>You are not authorised to select the user!";
	private static final String ROW = "Row ";
	private static final String FAIL_CREATE = ": Failed to create ";
	private static final String SUCCESS_CREATE = " user(s) have been created successfully!";
	private static final String SUCCESS_ADD = " user(s) have been added successfully!";
	private static final String SUCCESS_UPDATE = " user(s) have been created or updated successfully!";
	
	private static final String GREEN_FONT = "<font size=2 color=green>";
	private static final String RED_FONT = "<font size=2 color=red>";
	private static final String SKIP = ": Skipped. Error was: ";
	
	private static final String USERNAME_REQUIRED = "Username is required.";
	private static final String USER_NOT_EXIST = " does not exist! ";
	private static final String MEMBERSHIP_EXIST = " is already a member of the current org: ";
	
	private static final String FIRSTNAME_REQUIRED = "First name is required.";
	private static final String LASTNAME_REQUIRED = "Last name is required.";
	private static final String ROLE_REQUIRED = "Role is required.";
	private static final String PASSWORD_REQUIRED = "Password is required.";
	private static final String SERVERID_REQUIRED = "ServerId is required.";
	
	/**
	 * Indexed by column constant in buildMsgForRow. Optional columns have empty text because no
	 * missing-value check uses them, and index 14 carries the server id message.
	 */
	private static final String[] ERROR_MESSAGES = {
		USERNAME_REQUIRED, 
		PASSWORD_REQUIRED, 
		FIRSTNAME_REQUIRED, 
		LASTNAME_REQUIRED, 
		ROLE_REQUIRED, 
		"", //JOB_TITLE
		"", //DEPARTMENT
		"", //ORGANISATION
		"", //ADDRESS
		"", //PHONE
		"", //FAX
		"", //MOBILE
		"", //EMAIL
		"", //STATUS
		SERVERID_REQUIRED};
	
	/**
	 * Picks the path by organisation kind: account organisations get new users created, and any
	 * other organisation only gets existing users added as members.
	 */
	public static String importUsers(FileItem fileItem, OrganisationCompleteData orgData, Long adminUserId) throws Exception{
		if(orgData.isAccountOrganisation()) {
			return createUsersInAccountOrg(fileItem, orgData, adminUserId);
		} else {
			return importUsersInSessionClass(fileItem, orgData, adminUserId);
		}
	}
	
	/**
	 * Uses the same column layout as the account import, except that column 14 is a server id
	 * selecting an ExtServerOrgMap, which gives the organisation, the server id and a login
	 * prefix. With updating true, a foreign username that already has a login mapping for that
	 * server loads the existing user, and the row then overwrites its fields.
	 */
	public static String importUsersFromForeignServer(FormFile file, Long adminUserId, boolean updating) throws Exception{
		// POIFSFileSystem and HSSFWorkbook parse the binary OLE2 .xls format.
		POIFSFileSystem fs = new POIFSFileSystem(file.getInputStream());
		String message="<ul>";
		HSSFWorkbook wb = new HSSFWorkbook(fs);
		HSSFSheet sheet = wb.getSheetAt(0);
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		UserManagementService service=UserServiceDelegate.getService();
		int count = 0;
		HSSFCell cell = null;
		// Starts one past the first stored row, which is taken as the header, and includes the
		// last row number.
		for (int i = startRow+1; i < endRow+1; i++) {
			OrganisationCompleteData orgData = null;
			boolean emptyRow = true;
			boolean hasError = false;
			
			HSSFRow row = sheet.getRow(i);
			UserData user = null;
			String foreign_username = null;
			ExtServerOrgMap serverOrgMap = null;
			ExtUserLoginMap userLoginMap = null;
			
			// A row that the sheet does not store is reported and skipped, like a row without a server id.
			cell = row == null ? null : row.getCell(SERVERID);
			String msgForRow = "<li>";
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i, RIGHT, msgForRow, hasError);
				message = new StringBuffer().append(message).append(msgForRow).append("</font></li>").toString();
				continue;
			}
			
			// The organisation is loaded per row from the mapping, so rows in one sheet may target
			// different organisations.
			serverOrgMap = ExtServerOrgMapManager.getExtServerOrgMapById(getCellContent(cell));
			long orgId = serverOrgMap.getOrgid();
			orgData = service.getOrganisation(new Long(orgId), adminUserId);
			emptyRow = false;
			
			cell = row.getCell(USERNAME);
			
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i, USERNAME, msgForRow, hasError);
				hasError = true;
				// only to take the row's other cells, which are still read and reported
				user = new UserData();
			} else {
				foreign_username = getCellContent(cell);
				emptyRow = false;
				
				if(updating) {
					try {
						// Mappings are keyed by foreign username and server id, so the same
						// foreign name on two servers can map to different local logins.
						userLoginMap = ExtUserLoginMapManager.getExtUserLoginMapByUsernameAndServerId(foreign_username, serverOrgMap.getServerid());
						if(userLoginMap == null) {
							// The local login is the trimmed prefix, an underscore and the foreign
							// username. For example, prefix " srv1 " and "jdoe" give "srv1_jdoe",
							// and a null prefix gives "_jdoe".
							String login = new StringBuffer().append(StringUtils.trimToEmpty(serverOrgMap.getPrefix())).append("_").append(foreign_username).toString();
							userLoginMap = new ExtUserLoginMap(foreign_username, login, serverOrgMap.getServerid());
							user = new UserData();
							user.setLogin(login);
						} else {
							// The mapped login must name an existing user. Otherwise the lookup
							// failure is rethrown as SystemException, which ends the whole import
							// instead of skipping the row.
							user = UserServiceDelegate.findCompleteUser(userLoginMap.getLogin());
						}
					} catch (UserNotFoundException e) {
						throw new SystemException(e);
					}
				} else {
					// Without updating, each row builds a new login and mapping and does not look
					// up an existing mapping for that foreign username.
					user = new UserData();
					user.setLogin(new StringBuffer().append(StringUtils.trimToEmpty(serverOrgMap.getPrefix())).append("_").append(foreign_username).toString());
					userLoginMap = new ExtUserLoginMap(foreign_username, user.getLogin(), serverOrgMap.getServerid());
				}
			}
			
			// Password stays null when missing, but such a row is skipped before updateUser is
			// reached.
			String password = null;
			cell = row.getCell(PASSWORD);
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i, PASSWORD, msgForRow, hasError);
				hasError = true;
			} else {
				password = getCellContent(cell);
				emptyRow = false;
			}
			
			cell = row.getCell(FIRST_NAME);
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i, FIRST_NAME, msgForRow, hasError);
				hasError = true;
			} else {
				user.setFirstName(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(LAST_NAME);
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i, LAST_NAME, msgForRow, hasError);
				hasError = true;
			} else {
				user.setLastName(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(ROLE);
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i, ROLE, msgForRow, hasError);
				hasError = true;
			} else {
				user.setRoles(parseRoles(getCellContent(cell)));
				emptyRow = false;
			}
			
			// Optional fields are set only when non-empty, so on an updated user an empty cell
			// leaves the loaded value in place.
			cell = row.getCell(JOB_TITLE);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setJobTitle(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(DEPARTMENT);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setDepartment(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(ORGANISATION);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setOrganisation(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(ADDRESS);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setAddress(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(PHONE);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setPhone(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(FAX);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setFax(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(MOBILE);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setMobile(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(EMAIL);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setEmail(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(STATUS);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setDisabled(parseStatus(getCellContent(cell)));
				emptyRow = false;
			}

			if(emptyRow) {
				break;
			}
			
			// A row with any missing required field is reported, and nothing is written for it.
			if(hasError) {
				message = new StringBuffer().append(message).append(msgForRow).append("</font></li>").toString();
				continue;
			}
			
			try{
				boolean removeUser = false;
				// The returned id is set on the user before parseRight is called, because that
				// method builds and stores the membership from user.getSid().
				Long userId = service.updateUser(user, password, removeUser, adminUserId, orgData.getSid());
				user.setSid(userId);
				// Foreign imports always grant the selection right in the mapped organisation.
				user.setMemberships(parseRight(RIGHT_SELECTION,
						user, orgData, adminUserId, service));
				// A null sid marks a mapping built in this row and not yet stored, so mappings
				// that already exist are not saved again.
				if(userLoginMap.getSid() == null) {
					ExtUserLoginMapManager.saveOrUpdateExtUserLoginMap(userLoginMap);
				}
				count++;
				message = new StringBuffer().append(message).append(buildSuccessMsgForRow(i, msgForRow, user, userLoginMap)).append("</font></li>").toString();
			} catch(Exception e) {
				msgForRow = new StringBuffer().append(msgForRow).append(RED_FONT).append(ROW).append(i).append(FAIL_CREATE).append(StringEscapeUtils.escapeHtml(user.getLogin())).append(SKIP).append(StringEscapeUtils.escapeHtml(e.getMessage())).toString();
				message = new StringBuffer().append(message).append(msgForRow).append("</font></li>").toString();
			}	
		}
		service.remove();
		// For example, this returns "2 user(s) have been created or updated
		// successfully!<ul>…</ul><hr/>".
		return new StringBuffer().append(count).append(SUCCESS_UPDATE).append(message).append("</ul><hr/>").toString();
	}
	
	/**
	 * Roles are joined as "|author|staff", and the substring from 1 drops the leading separator
	 * ("" when no role was recognised). Order follows the HashSet, so it is not fixed.
	 */
	private static String buildSuccessMsgForRow(int row, String oldMsg, UserData user, ExtUserLoginMap map) {
		String roles = "";
		
		Iterator iter = user.getRoles().iterator();
		while(iter.hasNext()) {
			UserRole role = (UserRole)iter.next();
			roles = new StringBuffer().append(roles).append(SEPERATOR).append(role.getName()).toString();
		}
		
		return new StringBuffer().append(oldMsg).append(GREEN_FONT).append(ROW).append(row).append(": ").append(StringEscapeUtils.escapeHtml(map.getForeignUsername()))
				.append(SPACE).append(StringEscapeUtils.escapeHtml(StringUtils.substring(roles, 1))).append(SPACE).append(StringEscapeUtils.escapeHtml(user.getFullName())).append(SPACE).append(StringEscapeUtils.escapeHtml(String.valueOf(map.getServerid()))).toString();
	}
	
	/**
	 * Appends the message for one missing field. hasError tells whether the row's red "Row i:
	 * Skipped. Error was: " prefix is already written, so only the first error gets it. For
	 * example, a row 3 missing its password and first name reads "Row 3: Skipped. Error was:
	 * Password is required.First name is required.".
	 */
	private static String buildMsgForRow(int row, int column, String oldMsg, boolean hasError) {
		if(hasError) {
			return new StringBuffer().append(oldMsg).append(ERROR_MESSAGES[column]).toString();
		} else {
			return new StringBuffer().append(oldMsg).append(RED_FONT).append(ROW).append(row).append(SKIP).append(ERROR_MESSAGES[column]).toString();
		}
	}
	
	/**
	 * Creates each complete row's user in the account organisation. Successful rows raise the
	 * count but add no list item, so the report lists only skipped or failed rows.
	 */
	private static String createUsersInAccountOrg(FileItem fileItem, OrganisationCompleteData orgData, Long adminUserId) throws Exception{
		UserManagementService service=UserServiceDelegate.getService();
		String message="<ul>";
		POIFSFileSystem fs = new POIFSFileSystem(fileItem.getInputStream());
		HSSFWorkbook wb = new HSSFWorkbook(fs);
		HSSFSheet sheet = wb.getSheetAt(0);
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		int count = 0;
		HSSFCell cell = null;
		for (int i = startRow+1; i < endRow+1; i++) {
			boolean emptyRow = true;
			boolean hasError = false;
			
			HSSFRow row = sheet.getRow(i);
			// A row that the sheet does not store has no content either, so it ends the import too.
			if(row == null) {
				break;
			}
			UserData user = new UserData();
			user.setSid(null);
			
			cell = row.getCell(USERNAME);
			String msgForRow = "<li>";
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i,USERNAME, msgForRow, hasError);		
				hasError = true;
			} else {
				user.setLogin(getCellContent(cell));
				emptyRow = false;
			}
			
			//Please note we don't have a title here.
			
			String password = null;
			cell = row.getCell(PASSWORD);
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i,PASSWORD, msgForRow, hasError);		
				hasError = true;
			} else {
				password = getCellContent(cell);
				emptyRow = false;
			}
			
			cell = row.getCell(FIRST_NAME);
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i,FIRST_NAME, msgForRow, hasError);		
				hasError = true;
			} else {
				user.setFirstName(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(LAST_NAME);
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i,LAST_NAME, msgForRow, hasError);		
				hasError = true;
			} else {
				user.setLastName(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(ROLE);
			if(cell == null || getCellContent(cell).length()==0) {
				msgForRow = buildMsgForRow(i,ROLE, msgForRow, hasError);		
				hasError = true;
			} else {
				user.setRoles(parseRoles(getCellContent(cell)));
				emptyRow = false;
			}
			
			cell = row.getCell(JOB_TITLE);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setJobTitle(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(DEPARTMENT);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setDepartment(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(ORGANISATION);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setOrganisation(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(ADDRESS);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setAddress(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(PHONE);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setPhone(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(FAX);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setFax(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(MOBILE);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setMobile(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(EMAIL);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setEmail(getCellContent(cell));
				emptyRow = false;
			}
			
			cell = row.getCell(STATUS);
			if(cell != null && getCellContent(cell).length()>0) {
				user.setDisabled(parseStatus(getCellContent(cell)));
				emptyRow = false;
			}

			// A row with no value in columns 0 to 13 ends the import, and later rows are not read
			// even if they are filled.
			if(emptyRow) {
				break;
			}
			
			if(hasError) {
				message = new StringBuffer().append(message).append(msgForRow).append("</font></li>").toString();
				continue;
			}
			
			try{
				boolean removeUser = false;
				Long newUserId = service.updateUser(user, password, removeUser, adminUserId,orgData.getSid());
				user.setSid(newUserId);
				HSSFCell rightCell = row.getCell(RIGHT);
				if (rightCell != null) {
					// The right cell is switched to string type so that its value can be read as
					// text. Any text other than "modification" or "membership" yields the
					// selection right.
					rightCell.setCellType(HSSFCell.CELL_TYPE_STRING);
					user.setMemberships(parseRight(rightCell.getStringCellValue(),
							user, orgData, adminUserId, service));
				} else {
					user.setMemberships(parseRight(RIGHT_SELECTION,
							user, orgData, adminUserId, service));
				    }
				
				count++;
			} catch(Exception e) {
				msgForRow = new StringBuffer().append(msgForRow).append(RED_FONT).append(ROW).append(i).append(FAIL_CREATE).append(StringEscapeUtils.escapeHtml(user.getLogin())).append(SKIP).append(StringEscapeUtils.escapeHtml(e.getMessage())).toString();
				message = new StringBuffer().append(message).append(msgForRow).toString();
			}	
		}
		service.remove();
		// The count covers only rows whose user was written and whose right was granted without an
		// exception.
		return new StringBuffer().append(count).append(SUCCESS_CREATE).append(message).append("</ul><hr/>").toString();
	}
	
	/**
	 * Adds existing users named in column 0 to a non-account organisation with the selection
	 * right, and ignores every other column. The admin's memberships are loaded once before the
	 * loop and are used to authorise each row's user.
	 */
	private static String importUsersInSessionClass(FileItem fileItem, OrganisationCompleteData orgData, Long adminUserId) throws Exception{
		UserManagementService service=UserServiceDelegate.getService();
		String message="<ul>";
		POIFSFileSystem fs = new POIFSFileSystem(fileItem.getInputStream());
		HSSFWorkbook wb = new HSSFWorkbook(fs);
		HSSFSheet sheet = wb.getSheetAt(0);
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		int count = 0;
		int emptyRowCount = 0;
		HSSFCell cell = null;
		SortedSet memberships=null;
		
		try{
			SortedSet adminMemberships = service.getCompleteUser(adminUserId).getMemberships();
			
			// only start looping from i=startRow+1, because the startRow is the header row
			for (int i = startRow+1; i < endRow+1; i++) {
				boolean emptyRow = true;
				boolean hasError = false;
				
				HSSFRow row = sheet.getRow(i);
				UserData user = null;
				
				// A row that the sheet does not store counts as an empty row.
				cell = row == null ? null : row.getCell(USERNAME);
				String msgForRow = "<li>";
				if(cell != null && getCellContent(cell).length()>0) {
					user = service.getCompleteUser(getCellContent(cell));
					if(user != null) {
						memberships=user.getMemberships();
						// The admin may add the user only if the two share an organisation in
						// which the admin's right passes Rights.canSelect, and both loops stop at
						// the first match. For example, a user in orgs 5 and 9 is authorised for
						// an admin who may select in org 9.
						boolean authorised = false;
						Iterator iter = memberships.iterator();
						while(iter.hasNext()) {
							UserMembershipData membership = (UserMembershipData)iter.next();
							Iterator iter2 = adminMemberships.iterator();
							while(iter2.hasNext()) {
								UserMembershipData adminMembership = (UserMembershipData)iter2.next();
								if(adminMembership.getOrgId().equals(membership.getOrgId()) && Rights.canSelect(adminMembership.getRight())) {
									authorised = true;
									break;
								}
							}
							if(authorised) {
								break;
							}
						}
						if(!authorised) {
							msgForRow = new StringBuffer().append(msgForRow).append(RED_FONT).append(ROW).append(i).append(SKIP).append(StringEscapeUtils.escapeHtml(getCellContent(cell))).append(NO_AUTHORISATION).toString();
							hasError = true;
						}
					} else {
						// a null user here means the user does not exist
						msgForRow = new StringBuffer().append(msgForRow).append(RED_FONT).append(ROW).append(i).append(SKIP).append(StringEscapeUtils.escapeHtml(cell.getStringCellValue())).append(USER_NOT_EXIST).toString();
						hasError = true;
					}
					// A row with a username resets the count of empty rows in a row, even when the
					// row is rejected.
					emptyRowCount = 0;
					emptyRow = false;
				} 
				
				// if this is an empty row
				if(emptyRow) {
					// increment emptyRowCount by 1 to track how many empty rows we see in a row
					emptyRowCount += 1;
					// if we see more than just one empty row, consider the current row is the last row and break from the loop
					
					if (emptyRowCount > MAX_EMPTY_ROWS) {
						break;
					} else {
						// instead of an empty row, we will now consider this as an user with an empty username
						msgForRow = new StringBuffer().append(msgForRow).append(RED_FONT).append(ROW).append(i).append(SKIP).append(USERNAME_REQUIRED).toString();
						message = new StringBuffer().append(message).append(msgForRow).toString();
					}
				} else if(hasError) {
					message = new StringBuffer().append(message).append(msgForRow).append("</font></li>").toString();
				} else {
					try{
						// The new membership is tried on the user's own set first. When add
						// returns false, the set already holds an equal entry, so the row is
						// reported as an existing membership and the service is not called.
						UserMembershipData membership=new UserMembershipData(user, orgData, Rights.SELECTION, false);
						// If adding the new membership is successful, then update the db
						if(memberships.add(membership)) {
							user.setMemberships(memberships);
							// The right is fixed to selection, and the count rises only after this
							// service call returns.
							service.updateUserMembership(user.getSid(), orgData.getSid(), Rights.SELECTION, false, adminUserId);
							count++;
						} else {
							msgForRow = new StringBuffer().append(msgForRow).append(RED_FONT).append(ROW).append(i).append(SKIP).append(StringEscapeUtils.escapeHtml(user.getLogin())).append(MEMBERSHIP_EXIST).append(StringEscapeUtils.escapeHtml(orgData.getName())).toString();
							message = new StringBuffer().append(message).append(msgForRow).toString();
						}
					} catch(Exception e) {
						msgForRow = new StringBuffer().append(msgForRow).append(RED_FONT).append(ROW).append(i).append(FAIL_CREATE).append(StringEscapeUtils.escapeHtml(user.getLogin())).append(SKIP).append(StringEscapeUtils.escapeHtml(e.getMessage())).toString();
						message = new StringBuffer().append(message).append(msgForRow).toString();
					}
				}
			}
		}catch(RemoteException e) {
			// A remote failure, including one from the admin lookup before the loop, replaces the
			// whole report with the escaped exception text, while count keeps the number of rows
			// added so far.
			message = StringEscapeUtils.escapeHtml(e.getMessage());
		}
		
		// The service is released once, after all rows have been handled.
		service.remove();
		return new StringBuffer().append(count).append(SUCCESS_ADD).append(message).append("</ul><hr/>").toString();
	}
	
	/**
	 * Reads any cell as trimmed text by switching it to string type, which changes the cell in the
	 * loaded workbook; a null string value gives "". If the switch throws NumberFormatException,
	 * the cell is switched to numeric and its value truncated toward zero, so 12345.9 becomes
	 * "12345".
	 */
	private static String getCellContent(HSSFCell cell) {
		try  {
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			return StringUtils.trimToEmpty(cell.getStringCellValue());
		} catch(NumberFormatException nfe) {
			cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
			double d = cell.getNumericCellValue();
			Long l = new Long(new Double(d).longValue());
			return l.toString();
		}
	}
	
	/**
	 * Splits on "|" and maps each exact, case-sensitive, untrimmed token to a role; unknown tokens
	 * are dropped and repeats collapse in the set. For example, "author|learner|Staff" gives
	 * AUTHOR and LEARNER, and "" gives an empty set. The loop handles each token before a
	 * separator, and the code after it handles the last token.
	 */
	public static HashSet parseRoles(String roleDescription) {
		String role = null;
		int seperatorIndex = 0;
		int fromIndex = 0;
		HashSet roles = new HashSet();
		
		while((seperatorIndex=roleDescription.indexOf(SEPERATOR, fromIndex))!=-1) {
			role = roleDescription.substring(fromIndex, seperatorIndex);
			if(role.equals(ROLE_AUTHOR)) {
				roles.add(UserRole.AUTHOR);
			} else if(role.equals(ROLE_STAFF)) {
				roles.add(UserRole.STAFF);
			} else if(role.equals(ROLE_ADMIN)) {
				roles.add(UserRole.ADMINISTRATOR);
			} else if(role.equals(ROLE_LEARNER)) {
				roles.add(UserRole.LEARNER);
			}
			fromIndex = seperatorIndex + 1;
		}
		
		role = roleDescription.substring(fromIndex, roleDescription.length());
		if(role.equals(ROLE_AUTHOR)) {
			roles.add(UserRole.AUTHOR);
		} else if(role.equals(ROLE_STAFF)) {
			roles.add(UserRole.STAFF);
		} else if(role.equals(ROLE_ADMIN)) {
			roles.add(UserRole.ADMINISTRATOR);
		} else if(role.equals(ROLE_LEARNER)) {
			roles.add(UserRole.LEARNER);
		}
		
		return roles;
	}
	
	/**
	 * Only the exact text "disabled" marks the user disabled; "Disabled" or any other text gives
	 * false.
	 */
	private static Boolean parseStatus(String status) {
		return new Boolean(status.equals(STATUS_DISABLED));
	}
	
	/**
	 * Maps the right text to a Rights value, with selection as the default for any other text. It
	 * then records one membership for the user in the returned set, in the organisation's user map
	 * and through the service. The user must already have its id, because both the membership and
	 * the service call use user.getSid().
	 */
	private static TreeSet parseRight(String right, UserData user, OrganisationCompleteData orgData, Long adminUserId, UserManagementService service) throws UserManagementException, UserManagementAuthorisationException, RemoteException {
		Integer rightInt = Rights.SELECTION;
		
		if(right.equals(RIGHT_MODIFICATION)) {
			rightInt = Rights.MODIFICATION;
		} else if(right.equals(RIGHT_MEMBERSHIP)) {
			rightInt = Rights.MEMBERSHIP;
		}
		
		UserMembershipData membership = new UserMembershipData(user.getSid(), user.getLogin(), user.getFirstName(), user.getLastName(),orgData.getSid(), orgData.getName(), orgData.getDescription(), true, rightInt, true);
		// The set is ordered by the membership comparator and holds only this entry, so callers
		// that set it on the user replace the user's in-memory memberships with this one.
		TreeSet memberships=new TreeSet(new com.renletia.ld.usermanagement.comparators.UserMembershipDataComparator());
		memberships.add(membership);
		// Keeps orgData's user map in step with the membership just granted, keyed by the user.
		orgData.getUsers().put(user, membership);
		//  Ensure change in right will persist
		service.updateUserMembership(user.getSid(), orgData.getSid(), rightInt, true, adminUserId);
		return memberships;
	}
}
