/*
 * Manages one group report per task instance, always fetched through ReportUtil's local home by
 * task instance id and narrowed to a single entry with EJBUtil.findSingle. createSession builds
 * the report, one learner per group member, a scribe and an agreement threshold, then fills item
 * headings from the input content. Learners then edit item bodies with updateReport and record
 * agreement with setLearnerAgreement. When a vote first turns the report complete, or
 * forceEndReport reports completion, sendContent builds output content from the items and stores
 * it under the output content id fixed at creation. The remaining methods read report state back
 * for callers without changing it, apart from appointing a missing scribe.
 */
package com.renletia.ld.tool.groupreport;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.interfaces.ContentRepositoryLocal;
import com.renletia.ld.content.interfaces.ContentRepositoryUtil;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.dto.UserNameData;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.groupreport.interfaces.ReportItemLocal;
import com.renletia.ld.tool.groupreport.interfaces.ReportItemUtil;
import com.renletia.ld.tool.groupreport.interfaces.ReportLearnerLocal;
import com.renletia.ld.tool.groupreport.interfaces.ReportLearnerUtil;
import com.renletia.ld.tool.groupreport.interfaces.ReportLocal;
import com.renletia.ld.tool.groupreport.interfaces.ReportUtil;
import com.renletia.ld.tool.groupreport.web.GroupReportAction;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Implements a stateless session bean to support Group Reporting.
 */
public abstract class GroupReportServiceBean extends BaseSessionBean
{
    private static Logger log = Logger.getLogger(GroupReportServiceBean.class);

    /**
     * Delimiter between headings in the input content body; StringUtils.split treats each of its
     * characters as a separator and drops empty tokens, so "A^^B" yields two headings.
     */
    private final String SEPARATOR = "^";

    /**
     * Create a Group Reporting session.
     * @param task      the task with which this instance is associated
     * @param taskInstance    the unique identifier for this instance
     * @param group	the group to be associated with this instance
     * @param inputContentId the corresponding input content id
     * @param outputContentId the corresponding output content id
     * @throws ToolException
     */
	public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance,
                                    GroupData group, String outputContentDestination,
                                    Long inputContentId, Long outputContentId)
		throws ToolException, SystemException
	{
		// The existence check has to run before the private createSession, which creates the
		// report when absent; checked afterwards it would always find one. Headings are therefore
		// loaded only on the first call for a task instance, so repeated calls do not duplicate
		// items.
		try
		{
			boolean existed = EJBUtil.findSingle(
					ReportUtil.getLocalHome().findByTaskInstanceId((int)taskInstance.getSid())) != null;
			// The task must be a SimpleTaskVO; any other subtype raises ClassCastException, which
			// the generic catch below marks for rollback and wraps as SystemException.
			createSession((SimpleTaskVO)task, taskInstance, group, outputContentId);
			if (inputContentId != null && !existed)
			{
				Content content = ContentServiceDelegate.getContent(inputContentId);
				setContent((int)taskInstance.getSid(), content);
			}
		}
		catch (ControllerException e)
		{
			// setRollbackOnly makes the container roll back the transaction, so the report and
			// learners created above are not committed before the ToolException is thrown.
			getSessionContext().setRollbackOnly();
			throw new ToolException(e);
		}
		catch (Exception e)
		{
			// Any other failure lands here, including the EJBException rethrown by the private
			// createSession, and gets the same rollback mark.
			getSessionContext().setRollbackOnly();
            e.printStackTrace();
			throw new SystemException(e);
		}
	}

    /**
    * Add a new group reporting session to the database.
    *
    * @param  task  the task which is used for this group reporting session
    * @param  group the group that will be using this tool
    */
   private void createSession(SimpleTaskVO task,
                              TaskInstanceData instance,
                              GroupData group,
                              Long outputContentId)
   {
       // Does nothing to an existing report: its learners, scribe and threshold are left as they
       // are.
       try
       {
	   		Collection entries = ReportUtil.getLocalHome().findByTaskInstanceId((int)instance.getSid());
	   		ReportLocal reportData = (ReportLocal) EJBUtil.findSingle(entries);
	   		if (reportData != null)
	   		{
	   			log.warn("Session for task instance "+ instance.toString() +
                             	" already exists. Not creating a new set " +
                             	"of poll data.");
	   		}
	   		else
	   		{
               	// The output content id stored here is where sendContent later writes the finished
               	// report.
               	reportData = ReportUtil.getLocalHome().create();
               	reportData.setTaskInstanceId(instance.getSid());
               	reportData.setOutputContentId(outputContentId);
               	reportData.setGroupName(group.getName());
               	// add every group member as a learner of this report
               	Map members = group.getMembers();
               	// Keys of the member map are cast to Long user ids and values to UserNameData,
               	// whose login and names fill each learner.
               	Set groupUserIds = members.keySet();
               	Iterator iter = groupUserIds.iterator();
               	while(iter.hasNext())
               	{
               		Long userId = (Long)iter.next();
              		ReportLearnerLocal learner = setupUser(userId, (UserNameData)members.get(userId), instance.getSid());
               		reportData.addReportLearner(learner);
               	}

	   			// The scribe is appointed only after all learners are added, so appointScribe
	   			// chooses from the full learner collection; with no members no scribe is stored
	   			// yet.
	   			getSetupScribe(reportData);
               	// set the minimum number of users required to agree
               	// before results are sent off
               	int minNum = (int)(0.6 * (double)members.size());
	   			// A group of fewer than two members would otherwise need zero agreements, so at
	   			// least one is always required.
	   			if (minNum == 0)
              	{
               		minNum = 1;
               	}
               	reportData.setMinNumberToAgree(minNum);
               	log.debug("Setting min number to agree to "+ minNum + " of " + members.size());
	   		}
	   }
	   catch (NamingException e)
	   {
	   		// These checked failures become unchecked EJBException, which the public
	   		// createSession's generic catch turns into a rollback and SystemException.
	   		throw new EJBException(e);
       }
       catch (FinderException e)
      	{
      	    throw new EJBException(e);
      	}
      	catch (CreateException e)
      	{
      	    throw new EJBException(e);
      	}
   }

	/**
	 * Expects a report to exist for the task instance. A user who is already a member is not added
	 * twice, but the scribe check still runs, which appoints one if the report had none. The
	 * minimum number to agree set at creation is not recalculated for the larger group.
	 */
	public void addUser(Long userId, UserNameData user, long taskInstanceId)
		throws GroupReportException, SystemException
	{
		try
		{
			Collection entries = ReportUtil.getLocalHome().findByTaskInstanceId((int)taskInstanceId);
			ReportLocal report = (ReportLocal)EJBUtil.findSingle(entries);
			if (!report.isGroupMember(userId))
			{
				ReportLearnerLocal learner = setupUser(userId, user, taskInstanceId);
				report.addReportLearner(learner);
			}
			getSetupScribe(report);
		}
		catch (FinderException e)
		{
			// Only the finder failure marks the transaction for rollback; CreateException and
			// NamingException are wrapped without that mark.
			getSessionContext().setRollbackOnly();
			throw new GroupReportException(e);
		}
		catch(CreateException e)
		{
			throw new SystemException(e);
		}
		catch (NamingException e)
		{
			throw new SystemException(e);
		}

	}

   /**
    * Setup the information for a user.
    * @param user - the user to setup
    * @throws CreateException
    * @throws NamingException
    */
   private ReportLearnerLocal setupUser(Long userId, UserNameData user, long taskInstanceId)
   	throws CreateException, NamingException
   {

       // Every learner starts as a non-scribe; getSetupScribe chooses the scribe separately. user
       // must be non-null because its login and names are read.
       ReportLearnerLocal learner = ReportLearnerUtil.getLocalHome().create();
       learner.setUserId(userId);
       learner.setUsername(user.getLogin());
       learner.setTaskInstanceId(taskInstanceId);
       learner.setFirstName(user.getFirstName());
       learner.setLastName(user.getLastName());
       learner.setScribe(false);
       return learner;
   }

   /**
    * Returns the userId of the scribe for a report. If one has not yet been appointed, the first
    * member of the group is chosen.
    * @param entry the report to inquire about
    * @return userId of the appointed scribe, null if no scribe was appointed and the group has
    *  			no members.
    */
   private Long getSetupScribe(ReportLocal entry)
   {
   	// Returns the stored scribe if there is one, otherwise appoints one and stores it on the
   	// report. So callers that only ask for the scribe can also write one.
   	if (entry == null)
   	{
   		return null;
   	}

   	Long scribeUserId = null;
	if (entry != null)
	{
		scribeUserId = entry.getScribeUserId();
		if (scribeUserId == null)
		{
			scribeUserId = appointScribe(entry.getReportLearners());
			if (scribeUserId != null)
			{
				// Reached only when appointScribe found a learner, so a report with no learners
				// keeps no scribe and the next call tries again.
				entry.setScribe(scribeUserId);
			}
		}
	}
	return scribeUserId;
   }

   /**
    * A finder failure returns null, as do a missing report and a group with no learners; naming
    * failures are rethrown as EJBException.
    */
   public Long getScribeUserId(int taskInstanceId)
   {
   	try
	{
		Collection entries = ReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
		ReportLocal entry = (ReportLocal)EJBUtil.findSingle(entries);
		return getSetupScribe(entry);
	}
	catch(FinderException e)
	{
	}
	catch (NamingException e)
    {
        throw new EJBException(e);
    }
	return null;
   }

   public String getScribeUserName(int taskInstanceId)
   {
	try
	{
		Collection entries = ReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
		ReportLocal entry = (ReportLocal)EJBUtil.findSingle(entries);
		Long scribeUserId = getSetupScribe(entry);
		String username = null;
		if (scribeUserId != null)
		{
			// The username is read only after getSetupScribe has confirmed or just appointed a
			// scribe, so the first call for a report can set one.
			username = entry.getScribeUsername();
		}
		return username;
	}
	catch(FinderException e)
	{
	}
	catch (NamingException e)
    {
        throw new EJBException(e);
    }
	return null;
   }

   private Long appointScribe(Collection members)
   {
   	log.debug("Appointing scribe from members" + members);
   	if (members != null)
  	{
   		// The loop returns on its first pass, so only the first learner in the collection's
   		// iteration order is flagged and its id returned; a null or empty collection gives null.
   		for (Iterator iter = members.iterator(); iter.hasNext();)
   		{
   			ReportLearnerLocal learner = (ReportLearnerLocal)iter.next();
   			learner.setScribe(true);
   			// only want to make a single person a scribe
   			return new Long(learner.getUserId());
   		}
   	}
   	return null;
   }

   /**
    * Returns information about the group report for the given task instance
    * @param taskInstanceId - the task instance to get information for
    * @return an array of objects whose first element is the ReportData object,
    *    the second a Collection of ReportItemData objects, the third a Map of
    *    learner data keyed by username and the fourth a Boolean telling whether
    *    the report is complete. Returns null if the lookup fails.
    */
   public Object[] getInfoByTaskInstance(int taskInstanceId)
   {
   	try
   	{
   		// Defaults returned when no report exists: three nulls and Boolean false, so callers can
   		// detect a missing report by a null first element. A finder failure returns null instead
   		// of the array.
   		Object[] returnItems = new Object[4];
   		returnItems[0] = null;
		returnItems[1] = null;
		returnItems[2] = null;
		returnItems[3] = new Boolean(false);

       	Collection entries = ReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
     	ReportLocal entry = (ReportLocal)EJBUtil.findSingle(entries);

		if (entry != null)
       	{
           	Collection convertedItems = convertItemsToData(entry.getReportItems());
           	// Learners are keyed by username, so of two learners sharing a username only the one
           	// iterated last is kept.
           	Map convertedUsers = convertUsersToData(entry.getReportLearners());
           	if (log.isDebugEnabled())
           	{
           		log.debug("Returning entry " + entry.getData() + " and " + convertedItems);
           	}

           	returnItems[0] = entry.getData();
           	returnItems[1] = convertedItems;
           	returnItems[2] = convertedUsers;
           	returnItems[3] = new Boolean(entry.isComplete());
       	}
       	return returnItems;
   	}
   	catch (FinderException e)
   	{
   		return null;
   	}
   	catch (NamingException e)
    {
        throw new EJBException(e);
    }
   }

   public Hashtable getAgreementStatus(int taskInstanceId)
   {
   	// Stays empty when no report exists; a finder failure returns null instead. Otherwise it holds
   	// four Integer values under fixed keys.
   	Hashtable results = new Hashtable();
   	try
   	{
       	Collection entries = ReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
       	ReportLocal entry = (ReportLocal)EJBUtil.findSingle(entries);
       	if (entry != null)
        {
        	results.put("number_agreed", new Integer(entry.getNumAgreed()));
        	results.put("number_disagreed", new Integer(entry.getNumDisagreed()));
	    	// Group size is counted from the current learners, so it includes users later added by
	    	// addUser, while the minimum keeps its value from creation.
	    	results.put("number_in_group", new Integer(entry.getReportLearners().size()));
	    	results.put("number_minimum_agree", new Integer(entry.getMinNumberToAgree()));
        }
   	}
   	catch(FinderException e)
   	{
   		return null;
   	}
   	catch (NamingException e)
    {
        throw new EJBException(e);
    }
   	log.debug("results for taskInstanceId " + taskInstanceId + " are " + (results != null ? results.toString() : "null"));
   	return results;
   }

   public boolean setLearnerAgreement(int taskInstanceId, long userId, boolean agrees)
   {
   	try
   	{
   		Collection entries = ReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
		ReportLocal entry = (ReportLocal)EJBUtil.findSingle(entries);
		if (entry == null)
		{
			return false;
		}

		// Completion is sampled before the vote is recorded so that the change from incomplete to
		// complete can be detected. Content is sent only on that change, not for votes that arrive
		// after completion.
		boolean startsComplete = entry.isComplete();
		if (agrees)
		{
			entry.addAgreedMember(userId);
		}
		else
		{
			entry.addDisagreedMember(userId);
		}

		if (entry.isComplete() && !startsComplete)
		{
			// only dispatch the content once.
			sendContent(entry);
		}

		// Returns completion after this vote; false also covers a missing report and a finder
		// failure.
		return entry.isComplete();
   	}
   	catch (FinderException e)
   	{
   		return false;
   	}
   	catch (NamingException e)
    {
        throw new EJBException(e);
    }
   }

   public boolean forceEndReport(int taskInstanceId, long userId)
   {
   	boolean didComplete = false;
   	log.debug("in forceEndReport");
   	try
   	{
   		Collection entries = ReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
		ReportLocal entry = (ReportLocal)EJBUtil.findSingle(entries);
		if (entry != null)
		{
			// Content is sent only when forceCompletion returns true; a missing report or a finder
			// failure leaves the result false.
			didComplete = entry.forceCompletion(userId);
			if (didComplete)
			{
				sendContent(entry);
			}
		}
   	}
   	catch(FinderException e)
   	{
   	}
   	catch (NamingException e)
    {
        throw new EJBException(e);
    }
   	return didComplete;
   }

   /**
    * entriesToUpdate must be non-null, with Long item sids as keys and new body text as values,
    * and a report must exist. Matched entries are removed from the caller's map. For example, with
    * items 5 and 6 and a map {5: "text"}, item 5 gets the new body and the map ends empty;
    * unmatched sids stay in it.
    */
   public void updateReport(int taskInstanceId, Map entriesToUpdate)
   {
   	log.debug("entriesToUpdate " + entriesToUpdate.toString());

   	try
   	{
   		Collection reportEntries = ReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
	   	ReportLocal report = (ReportLocal)EJBUtil.findSingle(reportEntries);

	   	Collection items = report.getReportItems();
	   	for (Iterator iter = items.iterator(); iter.hasNext();)
		{
			ReportItemLocal entry = (ReportItemLocal)iter.next();
			log.debug("Checing entry " + entry.getData().toString());
			Long sid = new Long(entry.getSid());
			String newText = (String)entriesToUpdate.get(sid);
			if (newText != null)
			{
				log.debug("Updating text to " + newText);
   				entry.setBody(newText);
                entriesToUpdate.remove(sid);
			}
		}

   		// once we've edited the reporting items, the agreement information
   		// is no longer valid
   		if (!report.getAdvancedMode())
   		{
   			// Outside advanced mode every agreement is cleared on each call, even one that changed
   			// no item, so members must vote again.
   			report.clearAllMemberAgreement();
   		}
   	}
   	catch(FinderException e)
   	{
   	}
   	catch (NamingException e)
    {
        throw new EJBException(e);
    }
   }
   public DisplayTaskData completeSession(long userId, int taskInstanceId)
		throws GroupReportException
   {
   	// The report lookup only confirms that the task instance has a report; moving this user to the
   	// next task is left to LearnerServiceDelegate.
   	try
   	{
	   		Collection entries = ReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
	   		ReportLocal entry = (ReportLocal) EJBUtil.findSingle(entries);
	   		if (entry == null)
	   		{
	   			// None of the catch clauses below handles GroupReportException, so it reaches the
	   			// caller as declared.
	   			throw new GroupReportException("no such task instance found");
	   		}

	   		// this call indicates that the member is ready to move on
	   		log.debug("Sending completion status");
	   		DisplayTaskData displayTaskData = LearnerServiceDelegate.moveToNextTask(
	   				taskInstanceId, userId);

	   		return displayTaskData;
   	}
   	catch (NamingException e)
 	{
 		throw new EJBException(e);
 	}
    catch (FinderException e)
 	{
 		throw new EJBException(e);
 	}
 	catch (TaskInstanceNotFoundException e)
	{
		throw new EJBException(e);
	}
	catch (ControllerException e)
	{
		throw new EJBException(e);
	}
	catch(SystemException e)
	{
		throw e;
	}
   }

   /**
    * Sets the title and the report headings from the given input content.
    * The headings in the content body are separated by SEPARATOR.
    * @param taskInstanceId the task instance the report belongs to
    * @param content the input content
    */
   private void setContent(int taskInstanceId, Content content)
   {
   	try
   	{
   		Collection coll = ReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
		ReportLocal reportData = (ReportLocal)EJBUtil.findSingle(coll);
		if (reportData == null)
		{
			log.error("setContent: no group reporting information found '" + taskInstanceId + "'");
		}
		else
		{
			// A null title is stored as an empty string.
			reportData.setTitle(content.getTitle()!=null?content.getTitle():"");
			if (content.getBody() != null)
			{
				// A body "Aims^Method^Results" creates three items headed Aims, Method and
				// Results, each with an empty body for learners to fill in.
				String[] headings = StringUtils.split(content.getBody(), SEPARATOR );
				for(int i = 0; i < headings.length; i++)
				{
					ReportItemLocal reportItem = ReportItemUtil.getLocalHome().create();
					reportItem.setHeading(headings[i]);
					reportItem.setBody("");
					reportData.getReportItems().add(reportItem);
				}
			}
		}

    	if (log.isDebugEnabled())
    	{
    		log.debug("group reporting content is " + (reportData != null ? reportData.getData().toString() + reportData.getReportItems() : "null"));
    	}
   	}
   	catch (CreateException e)
	{
		e.printStackTrace();
		throw new EJBException(e);
	}
   	catch (NamingException e)
	{
		e.printStackTrace();
		throw new EJBException(e);
	}
   	catch (FinderException e)
	{
		e.printStackTrace();
		throw new EJBException(e);
	}
   }

   /**
    * Convert a collection of ReportItemLocal objects to a vector of their data objects.
    */
   private Collection convertItemsToData(Collection reportItems)
   {

      // A null collection gives null, not an empty Vector, and getInfoByTaskInstance passes it on
      // as element 1.
      if (reportItems == null)
         return null;

      Vector items = new Vector(reportItems.size());
      Iterator iter = reportItems.iterator();

      while (iter.hasNext())
      {
         ReportItemLocal itemBean = (ReportItemLocal) iter.next();

         items.add(itemBean.getData());
      }

      return items;

   }

   private Map convertUsersToData(Collection users)
   {

    if (users == null)
       return null;

    Map items = new HashMap(users.size());
    Iterator iter = users.iterator();

    while (iter.hasNext())
    {
       ReportLearnerLocal itemBean = (ReportLearnerLocal) iter.next();

       items.put(itemBean.getUsername(), itemBean.getData());
    }

    return items;

   }

   /**
    * Builds the content without storing it; sendContent stores it. A null report gives a
    * placeholder titled as missing, with no base content id and no body URL.
    */
   public Content createOutputContent(ReportLocal reportData)
   {

		if (log.isDebugEnabled())
   		{
   			log.debug("Creating output content for reportData" + ((reportData != null) ? reportData.getData().toString():"null"));
   		}

   		Content outputContent = new Content(null);
		if (reportData == null)
		{
			log.warn("createOutputContent: no reportData information supplied '");
			outputContent.setBaseContentSid(null);
			outputContent.setCreationTool("groupreporting");
			outputContent.setCreatorUserId(-1L);
			outputContent.setDescription("No report found for group");
			outputContent.setTitle("Group Report Missing");
		}
		else
		{
			outputContent.setBaseContentSid(reportData.getOutputContentId());
			outputContent.setCreationTool("groupreporting");
			outputContent.setCreatorUserId(-1L);
			outputContent.setTitle(reportData.getTitle());
			StringBuffer description = new StringBuffer(2000);
			// The body URL is built from the tool path, the getEditor action, this task instance
			// id and the entries-only flag set to true.
			String resultsURL = WebUtil.buildToolResultsUrl(GroupReportAction.GROUPREPORT_PATH,
                                                     "getEditor",
                                                     reportData.getTaskInstanceId(),
                                                     GroupReportAction.SHOW_ENTRIES_ONLY + "=true");
			log.debug("Generated results url: "+resultsURL);
            outputContent.setBodyURL(resultsURL);

			Collection coll = reportData.getReportItems();
			if (coll != null)
			{
				// The leading newline is added whenever the item collection is non-null, even an
				// empty one, so the fallback text below applies only when getReportItems returns
				// null. Each item appends heading, newline, body and a blank line: heading Aims
				// with body x gives "\nAims\nx\n\n".
				description.append("\n");
				for (Iterator iter = coll.iterator(); iter.hasNext();)
				{
					ReportItemLocal item = (ReportItemLocal)iter.next();
					description.append(item.getHeading());
					description.append("\n");
					description.append(item.getBody());
					description.append("\n\n");
				}
			}
			if (description.length() == 0)
			{
				description.append("No text submitted for report");
			}
			outputContent.setBody( description.toString() );
		}

        if (log.isDebugEnabled())
   		{
   			log.debug("set output content to " + outputContent.toString());
   		}
        return outputContent;
   }

   /**
    * Send the given content to the content repository.
    * @param reportData the ReportLocal object to send as output
    */
   private void sendContent(ReportLocal reportData)
   {

   	if (log.isDebugEnabled())
   	{
   		log.debug("Sending content for reportData: " + (reportData != null ? reportData.toString() : "null"));
   	}

   	try
   	{

       if (reportData == null)
       {
          log.error("sendContent: no group reporting information supplied");
       }
       else
       {
          // With no output content id nothing is written, and no error or log entry records it.
          Long contentId = reportData.getOutputContentId();
          if (contentId != null)
          {
             // A repository bean is created for each send, and the built content is stored under
             // the output content id set when the session was created.
             ContentRepositoryLocal repo = ContentRepositoryUtil.getLocalHome().create();

             Content content = this.createOutputContent(reportData);

             log.debug("Saving content in repository with contentId " + contentId);
             
             repo.setContent(contentId.longValue(), content);
          }
       }
   	}
   	catch (ControllerException e)
	{
		throw new EJBException(e);
	}
	catch (NamingException e)
	{
		throw new EJBException(e);
	}
	catch (CreateException e)
	{
		throw new EJBException(e);
	}
   }

	/**
	 * The report, its learners and its items all remain after this call.
	 */
	public void deleteSession( TaskInstance taskInstance,
                               Long inputContentId,
                               Long outputContentId ) throws ToolException, SystemException
	{
	    // no session information is kept, so there is nothing to delete
	}
}
