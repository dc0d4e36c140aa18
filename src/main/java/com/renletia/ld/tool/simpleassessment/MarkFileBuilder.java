package com.renletia.ld.tool.simpleassessment;

import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.simpleassessment.dto.MarkData;
import com.renletia.ld.tool.simpleassessment.dto.MarkSummaryData;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoData;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.CSVFile;
import com.renletia.ld.util.exception.SystemException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Builds a CSV file of the learners' marks.
 */
public class MarkFileBuilder {
	
	private static Logger log = Logger.getLogger(MarkFileBuilder.class); 
	
	/**
	 * Keyed by Long user id and filled by getUser. It lasts for the builder's lifetime and never
	 * expires; users that are not found are never stored.
	 */
	Map m_users = null;
	
	SimpleDateFormat m_longFormat = null;
	
	public MarkFileBuilder () {
		m_users = new HashMap();

		// hh is a 12-hour clock, so the "a" marker is what tells AM from PM. SimpleDateFormat is
		// not thread-safe, so one builder should not be used by several threads at once.
		m_longFormat = new SimpleDateFormat ("dd MMM yyyy hh:mm:ss a");
		m_longFormat.setTimeZone(TimeZone.getDefault());
	}

	/**
	 * Create a file containing users marks.
	 * 
	 * @param info Task information, including the working directory for the tool.
	 * @param summaryData Marks of all users.
	 * @param userId User the file is created for.
	 * @return path to file created.
	 * @throws SystemException
	 */
	public String createFile(QuestionInfoData info, MarkSummaryData summaryData, long userId) 
		  throws SystemException 
	{
		
		// Each value is a Map of MarkData for one learner. A null map gives a file that holds only
		// the heading.
		SortedMap userMarks = summaryData.getMarks();
		// The heading width comes from the largest attempt count. A learner with fewer marks gets
		// a shorter row.
		String[] heading = buildHeading (summaryData.getMaxNumberOfAttempts());
		// Resolving the path also creates the directory and looks up the user's login.
		File filename = downloadFile (info.getTaskDirectory(), info.getTaskInstanceId(), userId);
		
		try {
			CSVFile writer = new CSVFile(filename);
			try {
			
			// write heading
			writer.write (heading);
			
			// write marks for each user
			if (userMarks != null) {
				String[] entry = null;
				Iterator iter = userMarks.values().iterator();
				while (iter.hasNext())
				{
					Map markMap = (Map) iter.next();
					//put each record in to a line
					entry = buildLearnerRecord(markMap);
					log.debug("Record to be written to file is " + Arrays.toString(entry));
	           		writer.write(entry);            	
				}
			}
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			log.error("Unable to write out marks file due to IOException ", e);
			throw new SystemException(e);
		}

		return filename.getAbsolutePath();
	}

    private File downloadFile(String directoryname, long taskInstanceId, long userId){
        File directory = new File(directoryname);
        if(!directory.exists()){
            // The result of mkdirs is not checked. A failure shows up in the canWrite check below,
            // which is false for a directory that does not exist.
            directory.mkdirs();
        }    

      	if (!directory.canWrite()) {
            log.error("openFile: Unable to write to directory, cannot create marks file " + directoryname);                
            throw new SystemException(
              "openFile: Unable to write to directory, cannot create marks file " + directoryname);
		}
      	
      	String username = null;
      	try {
	        ShwaaUserData user = UserServiceDelegate.find(userId);
	        username = user.getLogin();
      	} catch (UserNotFoundException e) {
      		// The file is still written, with "unknown" as the name prefix.
      		username = "unknown";
      	}
        
	    // A 24-hour, second-level stamp, e.g. login_42_marks_<yyyyMMddHHmmss>.csv. Two requests in
	    // the same second for the same user and task give the same name.
	    SimpleDateFormat format = new SimpleDateFormat ("yyyyMMddHHmmss");
	    format.setTimeZone(TimeZone.getDefault());
	    String dateString = format.format(new Date (System.currentTimeMillis()));
        String filename = username + '_' 
        	+ taskInstanceId + "_marks_" + dateString +  ".csv";

        return new File(directory, filename);
        
    }


	/**
	 * Put the Map of users marks into an string array.
	 * The format is username, firstname, lastname, bestmark, bestmark date, blank, mark1, date1, mark2, date2 ...
	 * 
	 * @param marksMap
	 * @return A populated string array
	 */
	private String[] buildLearnerRecord(Map marksMap){
		
		log.debug("Processing "+marksMap.toString());
        // There are six fixed columns plus a mark and a date per attempt, so 3 marks give 12
        // entries.
        String[] entry = new String[6+2*marksMap.size()];
        
		int index=6;
		Iterator mmIterator = marksMap.values().iterator();
		while (mmIterator.hasNext()){
			MarkData element = (MarkData)mmIterator.next();
			
			// fill in the user details from the first mark whose user can be found
			if (entry[0] == null){
				// The lookup is retried on each mark until one succeeds. If none does, columns 0
				// to 2 and 5 stay null.
				long userId = element.getUserId();
				try {
		            ShwaaUserData user = getUser(userId);
		            entry[0] = user.getLogin();
		            entry[1] = user.getFirstName();
		            entry[2] = user.getLastName();
		            // This is the blank separator column that matches the empty heading cell.
		            entry[5] = "";
				} catch (UserNotFoundException e) {
					// user not found: leave the user columns empty
				}
			}
			  	
			  	
            // the best mark goes in its own columns, then all the marks in an un-ordered fashion
			String markString = Integer.toString(element.getMark());
			// Stays empty when the mark has no submitted date.
			String dateString = "";
			if (element.getSubmittedDate() != null) {
				dateString = m_longFormat.format(element.getSubmittedDate());
			}
			
			// If several marks are flagged as best, the last one in iteration order wins. If none
			// is flagged, columns 3 and 4 stay null.
			if (element.isBestMark()) {
				entry[3] = markString;
				entry[4] = dateString;
			}
			
			// Marks follow the map's iteration order, not submission order.
			entry[index++] = markString;
			entry[index++] = dateString;
		}
	
		return entry;
	}
	
	private String[] buildHeading(Integer maxNumMarks) {
		
		// A null maximum still gives one mark and date pair in the heading.
		int max = 1;
		if (maxNumMarks != null) {
			max = maxNumMarks.intValue();
		}
		
		ArrayList heading = new ArrayList();
		heading.add ("Username");
		heading.add ("Firstname");
		heading.add ("Lastname");
		heading.add ("Best Mark");
		heading.add ("Best Mark Date");
		heading.add ("");

		for (int i = 0; i < max; i++) {
			heading.add ("Previous Mark");
			heading.add ("Date");
		}
		
		return (String[]) heading.toArray(new String[heading.size()]);
	}

	/**
	 * Get the user from the user service or from our cache.
	 */
	private ShwaaUserData getUser(long userid) throws UserNotFoundException {
		log.debug("getUser: " + userid);
		Long id = new Long (userid);
        ShwaaUserData user = (ShwaaUserData) m_users.get(id);
        
        if (user == null) {
            // find throws for an unknown user, so nothing is stored and later calls look the user
            // up again.
            user = UserServiceDelegate.find(userid);
            m_users.put(id, user);
        }
		
		return user;
	}

}
