/*
 * Session bean that sets up and completes a forum for each task instance session. The public
 * createSession loads the input content through ContentServiceDelegate. The private overload then
 * looks for a forum by the instance sid and, only when none exists, builds one from the authoring
 * content with a thread and a starter message per topic. completeSession checks that the forum
 * exists, then asks LearnerServiceDelegate to move the user on. Each method opens its own
 * MBServiceDAO and disconnects it in finally.
 */
package com.renletia.ld.tool.mb;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.MBAuthoringContent;
import com.renletia.ld.content.MBAuthoringContentTopic;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.ParsingUtil;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.ejb.EJBException;

import org.apache.log4j.Logger;

public abstract class MBServiceBean extends BaseSessionBean {

	private static Logger log = Logger.getLogger(MBServiceBean.class);

	public MBServiceBean() {
		super();
	}

	/**
	 * On any failure the container transaction is marked rollback-only, so it will not commit,
	 * before the error is rethrown.
	 */
	public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group, String outputContentDestination, Long inputContentId, Long outputContentId) throws ToolException, SystemException {

		try {
			log.debug("createSession: task_instance : " + taskInstance);
			log.debug("task_definition: " + task);
			log.debug("contentId: " + inputContentId);
			log.debug("group: " + group);

			Content content = null;
			if (inputContentId != null) {
				content = ContentServiceDelegate.getContent(inputContentId);
				log.debug("content: " + content);
			}

			// The task must be a SimpleTaskVO; any other subtype fails the cast and surfaces as
			// SystemException.
			createSession((SimpleTaskVO) task, taskInstance, group, content);

		} catch (ControllerException e) {
			this.getSessionContext().setRollbackOnly();
			throw new ToolException(e);
		} catch (Exception e) {
			this.getSessionContext().setRollbackOnly();
			throw new SystemException(e);
		}
	}

	private void createSession(SimpleTaskVO taskVO, TaskInstanceData instance, GroupData groupData, Content content) throws EJBException {

		MBServiceDAO ds = null;
		try {

			log.debug("createSession");

			// Only content reporting type MBAuthoring goes on to the MBAuthoringContent cast
			// below.
			if (content.theContentType() != "MBAuthoring") {
				log.error("incompatible content type");
				throw new EJBException("incompatible content type");
			}
			MBAuthoringContent mbContent = (MBAuthoringContent) content;
			log.debug("MBAuthoringContent = " + mbContent);

			// The instance sid doubles as the forum's session id, so a repeated call for the same
			// instance finds the existing forum and adds nothing.
			long sessionId = instance.getSid();
			ds = new MBServiceDAO(new PersistenceSession());

			MBForumVO forum = ds.getForumData(sessionId);
			if (forum == null) {
				forum = new MBForumVO();
				forum.setTitle(content.getTitle());
				forum.setDescription(content.getBody());
				forum.setSessionId(new Long(sessionId));

				forum.setTerminationTypes(mbContent.getTerminationType());
				forum.setTerminationValue(String.valueOf(mbContent.getDurationInDays()));
				forum.setIsPostingNotified(ParsingUtil.booleanToInteger(mbContent.isPostingNotified()));
				forum.setIsPostingModerated(ParsingUtil.booleanToInteger(mbContent.isPostingModerated()));
				forum.setIsNewTopicAllowed(ParsingUtil.booleanToInteger(mbContent.isNewTopicAllowed()));
				forum.setIsReusable(ParsingUtil.booleanToInteger(mbContent.isReusable()));

				Date date = new Date();
				forum.setDateCreated(date);

				// The forum is added before any thread because each thread takes its forum id from
				// forum.getSid().
				ds.addForum(forum);

				log.debug("forum created: " + forum);

				// Copying into a TreeSet orders the topics by their natural ordering, so threads
				// are added in that order, and topics that compare as equal produce only one
				// thread.
				TreeSet authoringThreads = new TreeSet(mbContent.getTopics());
				if (authoringThreads == null) {
					log.error("authoringTopics is null");
					throw new EJBException("authoringTopics is null");
				}
				// each authoring topic becomes a thread with a starter message
				for (Iterator i = authoringThreads.iterator(); i.hasNext();) {
					MBAuthoringContentTopic authoringThread = (MBAuthoringContentTopic) i.next();

					log.debug("   retrieved MBAuthoringContentTopic = " + authoringThread);
					// Threads and starter messages built from authoring get author id 0 and the
					// name "Teacher", not a learner's.
					MBThreadVO thread = new MBThreadVO();
					thread.setForumId(forum.getSid());
					thread.setSubject(authoringThread.getTopicTitle());
					thread.setAuthorId(new Long(0));
					thread.setAuthorName("Teacher");
					thread.setDateCreated(new Date());
					thread.setDateLastPosted(new Date());
					// Order per topic: add the thread so its sid exists, add the message pointing
					// at it, then update the thread with a count of 1 and the message sid; 3
					// topics make 9 DAO writes.
					ds.addThread(thread);

					MBMessageVO starterMessage = new MBMessageVO();
					starterMessage.setThreadId(thread.getSid());
					starterMessage.setAuthorId(new Long(0));
					starterMessage.setAuthorName("Teacher");
					starterMessage.setBodyText(authoringThread.getMessage());
					starterMessage.setSubject(authoringThread.getTopicTitle());
					starterMessage.setPostDate(new Date());
					ds.addMessage(starterMessage);

					thread.setNumOfMessages(new Integer(1));
					thread.setStarterMessage(starterMessage.getSid());
					ds.updateThread(thread);
				}

				log.debug("forum was set with content: " + content);
			} else {
				log.debug("forum was found " + forum);
			}

			log.debug("exiting");
		} catch (Exception e) {
			// Every failure, including the content-type check, leaves as EJBException, which the
			// public method wraps in SystemException.
			e.printStackTrace();
			throw new EJBException(e);
		} finally {
			// ds is still null if the failure came before the DAO was built, and a disconnect
			// error is swallowed so it cannot hide the first exception or the result.
			if (ds != null) {
				try {
					ds.disconnect();
				} catch (Exception e) {
				}
			}
		}
	}

	public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException, SystemException {
	}

    /**
     * Throws MBException when no forum exists for sessionId; otherwise returns what
     * LearnerServiceDelegate.moveToNextTask gives for this session and user.
     */
    public DisplayTaskData completeSession(long userId, long sessionId) throws MBException, EJBException {
        MBServiceDAO ds = null;
        try {
            DisplayTaskData displayTaskData = null;

            ds = new MBServiceDAO(new PersistenceSession());
            MBForumVO forum = ds.getForumData(sessionId);
            if (forum == null) {
                throw new MBException("no forum found with session id: " + sessionId);
            } else {
            	displayTaskData = LearnerServiceDelegate.moveToNextTask(sessionId,userId);
            }
            return displayTaskData;
        }catch(MBException pe ){
            pe.printStackTrace();
            throw pe;
        } catch (SystemException pe) {
            throw pe;
        } catch (Exception e) {
            e.printStackTrace();
            throw new EJBException(e);
        } finally {
            if (ds != null) {
                try { ds.disconnect(); } catch (Exception e) {}
            }
        }

    }
}
