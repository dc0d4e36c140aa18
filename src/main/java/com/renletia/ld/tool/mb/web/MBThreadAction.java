package com.renletia.ld.tool.mb.web;

import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.mb.MBMessageVO;
import com.renletia.ld.tool.mb.MBServiceDAO;
import com.renletia.ld.tool.mb.MBThreadVO;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class will handle actions pertaining to a Discussion/Thread
 */
public class MBThreadAction extends ToolAction {
    private static Logger log = Logger.getLogger(MBThreadAction.class);

    /** The message HTML file root node. */
    public static final String START_MESSAGE = "startmessage";

    /** This HTML file node represents a single message */
    public static final String MESSAGE = "message";

    /** The message subject is the threads subject */
    public static final String SUBJECT = "subject";

    /** The maximum number of characters displayed on the message board */
    public static final int MAX_SHORT_MESSAGE_LENGTH = 40;

    /** Mode mean display all messages in a thread */
    public static final int THREAD_MODE_MULTIPLE = 0;

    /** Mode mean display one message and any replies to that message in a thread */
    public static final int THREAD_MODE_SINGLE = 1;

    /** The simple date format displayed in the message boards */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a 'on' dd-MMM-yyyy");

    /**
     * This method will find a thread and generate the appropriate XML messages.
     * The XML messages are converted to HTML for display.
     *
     * @param mapping - struts mapping object
     * @param form - struts form object
     * @param req - http request
     * @param res - http response
     *
     * @return ActionForward - Returns a threads page
     *
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward getThread(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
        MBServiceDAO mbServiceDAO = null;
        try {
            ActionForward destinationTopic;
            MBThreadVO thread;
            log.debug("getThread");
            HttpSession session = req.getSession(false);
            int numOfUnreadMessages;
            boolean viewMode;

            if (session == null) {
                // session has timmed out
                log.error("HttpSession does not exist");
                throw new SystemException("HttpSession does not exist");
            }
            if (form == null) {
                // form is null
                log.debug("MBThreadForm is null");
                throw new SystemException("MBThreadForm is null");
            }

            MBThreadForm threadForm = (MBThreadForm) form;

            // reset messageId if it equals nothing
            if (req.getParameter("messageId") == null || req.getParameter("messageId").trim().equals("")) {
                threadForm.setMessageId(0);
            }
            if (threadForm.getThreadId() > 0) {
                // get thread
                mbServiceDAO = new MBServiceDAO(new PersistenceSession());
                // The thread is looked up within the forum whose id the session holds as a Long
                // under "MBForumId".
                thread = mbServiceDAO.getThread((Long) session.getAttribute("MBForumId"), threadForm.getThreadId());
            } else {
                // missing threadId
                log.error("threadId not found");
                throw new SystemException("threadId not found");
            }
            // This counts every message in the thread's set. When it is zero, both content fields
            // are set to null and no transform runs.
            numOfUnreadMessages = thread.getMessages().size();
            if (numOfUnreadMessages > 0) {
                // View mode picks the read-only stylesheet in generateHTML. It applies only while
                // the session has mode "view" and reusable "false".
                viewMode = isViewMode(session);
                if (threadForm.getThreadMode() == MBThreadAction.THREAD_MODE_SINGLE) {
                   // get id of starter message
                   if (threadForm.getMessageId() == 0) threadForm.setMessageId(thread.getStarterMessage());
                   // The two-argument generateXML runs first because it only reads the message
                   // set. The one-argument version on the next line removes every message it
                   // places. In the other order, the selected message could no longer be found.
                   threadForm.setMessageBoardContent(generateHTML(generateXML(thread, threadForm.getMessageId()), viewMode));
                   threadForm.setMessageBoardContentPreview(generatePreviewHTML(generateXML(thread)));
                } else {
                  // One document feeds both transforms, so generateXML(thread), which removes
                  // messages from the set, runs only once in this branch.
                  Document doc = generateXML(thread);
                  threadForm.setMessageBoardContent(generateHTML(doc, viewMode));
                  threadForm.setMessageBoardContentPreview(generatePreviewHTML(doc));
                }
            } else {
                log.debug("no messages in thread: " + thread.getSid());
                threadForm.setMessageBoardContent(null);
                threadForm.setMessageBoardContentPreview(null);
            }
            String attributeName = mapping.getAttribute();
            if ("request".equals(mapping.getScope())) {
                req.setAttribute(attributeName, threadForm);
            } else {
                session.setAttribute(attributeName, threadForm);
            }
            log.debug("mapping topic to: " + attributeName);
            // A fresh token is stored under "transactionKeyMessageBoard" each time the thread page
            // is prepared.
            WebUtil.saveToken(req, "transactionKeyMessageBoard", generateToken(req));
            destinationTopic = mapping.findForward("thread");
            log.debug("going to: " + destinationTopic.getPath());
            return destinationTopic;
        } catch (Exception e) {
            // Every exception, including the SystemExceptions thrown above, is rewrapped keeping
            // only its message.
            throw new SystemException(e.getMessage());
        } finally {
            // Disconnect failures are ignored so they cannot replace the forward being returned or
            // the exception being thrown.
            if (mbServiceDAO != null) {
                try {
                    mbServiceDAO.disconnect();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * This method will find a thread and generate the appropriate XML messages.
     * The XML messages are converted to HTML for display.
     *
     * @param mapping - struts mapping object
     * @param form - struts form object
     * @param req - http request
     * @param res - http response
     *
     * @return ActionForward - Returns a threads page
     *
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward getSingleThread(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
        MBServiceDAO mbServiceDAO = null;
        try {
            ActionForward destinationTopic;
            MBThreadVO thread;
            log.debug("getThread");
            HttpSession session = req.getSession(false);
            int numOfUnreadMessages;
            boolean viewMode;

            if (session == null) {
                // session has timmed out
                log.error("HttpSession does not exist");
                throw new SystemException("HttpSession does not exist");
            }

            MBThreadForm threadForm = (MBThreadForm) form;

            if (threadForm.getThreadId() > 0) {
                // get thread
                threadForm.setThreadMode(MBThreadAction.THREAD_MODE_SINGLE);
                mbServiceDAO = new MBServiceDAO(new PersistenceSession());
                thread = mbServiceDAO.getThread((Long) session.getAttribute("MBForumId"), threadForm.getThreadId());
            } else {
                // missing threadId
                log.error("threadId not found");
                throw new SystemException("threadId not found");
            }
           // get id of starter message
           if (threadForm.getMessageId() == 0) threadForm.setMessageId(thread.getStarterMessage());

            numOfUnreadMessages = thread.getMessages().size();
            viewMode = isViewMode(session);
            if (numOfUnreadMessages > 0) {
              threadForm.setMessageBoardContent(generateHTML(generateXML(thread, threadForm.getMessageId()), viewMode));
              threadForm.setMessageBoardContentPreview(generatePreviewHTML(generateXML(thread)));
            } else {
                log.debug("no messages in thread: " + thread.getSid());
                threadForm.setMessageBoardContent(null);
                threadForm.setMessageBoardContentPreview(null);
            }
            String attributeName = mapping.getAttribute();
            if ("request".equals(mapping.getScope())) {
                req.setAttribute(attributeName, threadForm);
            } else {
                session.setAttribute(attributeName, threadForm);
            }
            log.debug("mapping topic to: " + attributeName);
            WebUtil.saveToken(req, "transactionKeyMessageBoard", generateToken(req));
            destinationTopic = mapping.findForward("thread");
            log.debug("going to: " + destinationTopic.getPath());
            return destinationTopic;
        } catch (Exception e) {
            throw new SystemException(e.getMessage());
        } finally {
            if (mbServiceDAO != null) {
                try {
                    mbServiceDAO.disconnect();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * return true if the HttpSession is in view mode and not reusable.
     * @param session
     * @return
     */
    private boolean isViewMode(HttpSession session) {
      boolean viewMode = false;
      // Both attributes must be present and equal exactly "view" and "false". Any other
      // combination, including a missing attribute, shows the normal stylesheet.
      if ((session.getAttribute("mode") != null) && (session.getAttribute("reusable") != null) && ("view".equals((String) session.getAttribute("mode"))) && ("false".equals((String) session.getAttribute("reusable")))) {
        viewMode = true;
      }
      return viewMode;
    }



    /**
     * This method will prepare the screen for a new topic. An empty message is associated
     * with the topic to store the subject
     *
     * @param mapping - struts mapping object
     * @param form - struts form object
     * @param req - http request
     * @param res - http response
     *
     * @return ActionForward - Returns a thread page
     *
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward newThread(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
        try {
            ShwaaUserData user;
            ActionForward destinationTopic;
            String username;
            log.debug("newThread");
            HttpSession session = req.getSession(false);

            if (session == null) {
                // session has timmed out
                log.error("HttpSession does not exist");
                throw new SystemException("HttpSession does not exist");
            }

            MBThreadForm threadForm = (MBThreadForm) form;

            // get user information
            username = WebUtil.getUsername(req);
            // The current user is looked up by the request's username. The author id and the name
            // shown on the new topic come from this record.
            user = UserServiceDelegate.find(username);
            long userId = user.getUid();

            log.debug("userId: " + userId);
            // The display name is first and last name joined by one space. A null part appears as
            // the text "null".
            String fullName = user.getFirstName() + " " + user.getLastName();

            log.debug("fullName: " + fullName);

            // We are going to store the Subject and first message in one object
            // so the title is the subject of the message board topic
            MBMessageForm messageForm = new MBMessageForm();

            messageForm.setAuthorId(userId);
            messageForm.setAuthorName(fullName);
            // A thread id of -1, like the sid "-1" below, marks a topic that has not been saved
            // yet.
            messageForm.setThreadId(-1l);

            // initialize standard properties
            BeanUtils.copyProperties(threadForm, messageForm);

            threadForm.setSid("-1");
            threadForm.setStarterMessage(messageForm);

            String attributeName = mapping.getAttribute();

            if ("request".equals(mapping.getScope())) {
                req.setAttribute(attributeName, threadForm);
            } else {
                session.setAttribute(attributeName, threadForm);
            }

            log.debug("mapping topic to: " + attributeName);
            destinationTopic = mapping.findForward("newThread");
            log.debug("going to: " + destinationTopic.getPath());
            return destinationTopic;
        } catch (Exception e) {
            throw new SystemException(e.getMessage());
        }
    }

    /**
     * Handles adding a thread.<p>
     *
     * @param mapping
     * @param form
     * @param req
     * @param res
     *
     * @return
     *
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward addThread(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
        MBServiceDAO mbServiceDAO = null;
        try {
            ShwaaUserData user;
            ActionForward destinationTopic;
            String username;
            log.debug("addThread");
            HttpSession session = req.getSession(false);

            if (session == null) {
                // session has timmed out
                log.error("HttpSession does not exist");
                throw new SystemException("HttpSession does not exist");
            }

            // get user information
            username = WebUtil.getUsername(req);
            user = UserServiceDelegate.find(username);

            MBThreadForm threadForm = (MBThreadForm) form;

            // if we are here then we are saving an new message so let check if
            // we got a subject

            if (threadForm.getStarterMessage() == null || threadForm.getStarterMessage().getSubject() == null || threadForm.getStarterMessage().getSubject().trim().equals("")) {
                // no subject, just forward and exit quietly
                log.error("You must enter a Topic subject to add a Topic");
            } else {
                MBThreadVO thread = new MBThreadVO();
                MBMessageVO message = new MBMessageVO();

                // thread values to be saved
                thread.setForumId((Long) session.getAttribute("MBForumId"));
                thread.setAuthorId(user.getUid());
                thread.setAuthorName(user.getFirstName() + " " + user.getLastName());
                thread.setSubject(threadForm.getStarterMessage().getSubject());
                thread.setDateCreated(new Date());

                // message values to be saved
                message.setParentId(new Long(0));
                message.setAuthorId(thread.getAuthorId());
                message.setSubject(threadForm.getStarterMessage().getSubject());
                message.setAuthorName(thread.getAuthorName());
                message.setBodyText(threadForm.getStarterMessage().getBodyText());
                message.setPostDate(new Date());
                mbServiceDAO = new MBServiceDAO(new PersistenceSession());
                // The thread is saved first so that it has a sid for the message's threadId.
                mbServiceDAO.addThread(thread);
                message.setThreadId(thread.getSid());
                // The message is saved next so its sid can be stored as the thread's starter
                // message.
                mbServiceDAO.addMessage(message);
                thread.setStarterMessage(message.getSid());
                thread.setNumOfMessages(new Integer(1));
                thread.setDateLastPosted(new Date());
                // This second write of the thread records the starter id, the count of 1 and the
                // last-post time, all of which are known only after the message exists.
                mbServiceDAO.saveOrUpdate(thread);
            }
            destinationTopic = mapping.findForward("refreshForum");
            log.debug("going to: " + destinationTopic.getPath());
            return destinationTopic;
        } catch (Exception e) {
            throw new SystemException(e.getMessage());
        } finally {
            if (mbServiceDAO != null) {
                try {
                    mbServiceDAO.disconnect();
                } catch (Exception e1) {
                }
            }
        }
    }

    //
    // PRIVATE METHODS
    //

    /**
     * This method generates the HTML from the thread XML document. The xsl file
     * is responsible for the HTML construction.
     *
     * @param doc - thread XML document
     *
     * @return String - returns HTML
     */
    private String generatePreviewHTML(Document doc) {
        ByteArrayOutputStream out = null;
        InputStream in = null;

        try {
            // Generate XSL stylesheet source
            Source xmlSource = new DOMSource(doc);
            String xslFileName = "com/renletia/ld/tool/mb/web/MBTransformPreview.xsl";
            // The stylesheet is read from the classpath on every call, and a new transformer is
            // built from it each time.
            in = this.getClass().getClassLoader().getResourceAsStream(xslFileName);
            Source xsltSource = new StreamSource(in);

            // Output stream
            out = new ByteArrayOutputStream();

            Result result = new StreamResult(out);
            Transformer xformer = TransformerFactory.newInstance().newTransformer(xsltSource);

            xformer.transform(xmlSource, result);
        } catch (TransformerConfigurationException e) {
            log.error(e.toString(), e);
            // On a transform error the preview content is null, which the page receives the same
            // way as a thread with no messages.
            return null;
        } catch (TransformerException e) {
            log.error(e.toString(), e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // The bytes are decoded with the platform default charset.
        return out.toString();
    }

    /**
     * This method generates the HTML from the thread XML document. The xsl file
     * is responsible for the HTML construction.
     *
     * @param doc - thread XML document
     *
     * @return String - returns HTML
     */
    private String generateHTML(Document doc, boolean viewMode) {
        ByteArrayOutputStream out = null;
        InputStream in = null;

        try {
            // Generate XSL stylesheet source
            Source xmlSource = new DOMSource(doc);

            // View mode selects a separate stylesheet. Both files are loaded from the same package
            // path on the classpath.
            String xslFileName = viewMode ?
                "com/renletia/ld/tool/mb/web/MBTransformViewMode.xsl" :
                "com/renletia/ld/tool/mb/web/MBTransform.xsl";
            in = this.getClass().getClassLoader().getResourceAsStream(xslFileName);

            Source xsltSource = new StreamSource(in);

            // Output stream
            out = new ByteArrayOutputStream();

            Result result = new StreamResult(out);
            Transformer xformer = TransformerFactory.newInstance().newTransformer(xsltSource);

            xformer.transform(xmlSource, result);
        } catch (TransformerConfigurationException e) {
            log.error(e.toString(), e);
            // A failed transform leaves the board content null instead of failing the request.
            return null;
        } catch (TransformerException e) {
            log.error(e.toString(), e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return out.toString();
    }

    /**
     * This method generates the XML document that will be used to generate the
     * HTML
     *
     * @param thread - thread that will be built as a XML document
     *
     * @return Document - returns a W3C document
     */
    private Document generateXML(MBThreadVO thread) {
        try {
            // Using factory get an instance of document builder
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Each call builds a new, empty document, so the two documents built in single mode
            // share no nodes.
            Document doc = db.newDocument();

            Set messages = thread.getMessages();

            // create the subject root node, this is the thread subject and not
            // the message board subject
            Element root = doc.createElement(MBThreadAction.SUBJECT);
            root.setAttribute("authorname", thread.getAuthorName());
            root.setAttribute("postdate", dateToString(thread.getDateCreated()));
            root.setAttribute("subject", thread.getSubject());
            root.setAttribute("threadId", thread.getSid().toString());
            root.setAttribute("messageId", thread.getStarterMessage().toString());
            doc.appendChild(root);

            boolean foundRootNode = false;

            // Add the starter message

            Element starterMessage = null;
            Iterator iMessages = messages.iterator();

            log.debug("# Start Messages: " + messages.size());
            while (iMessages.hasNext()) {
                MBMessageVO messageVO = (MBMessageVO) iMessages.next();

                // Ids are compared through longValue() because == on two Long objects compares
                // references, not values.
                if (messageVO.getSid().longValue() == thread.getStarterMessage().longValue()) {
                    // create the starter message node, this is the root in the HTML
                    starterMessage = doc.createElement(MBThreadAction.START_MESSAGE);
                    starterMessage.setAttribute("sid", messageVO.getSid().toString());
                    // The full body goes into the message attribute, and the 40-character cut goes
                    // into shortmessage for the list view.
                    starterMessage.setAttribute("message", messageVO.getBodyText());
                    starterMessage.setAttribute("shortmessage", truncateString(messageVO.getBodyText(), MBThreadAction.MAX_SHORT_MESSAGE_LENGTH));
                    starterMessage.setAttribute("authorname", messageVO.getAuthorName());
                    starterMessage.setAttribute("noofreplies", integerToString(messageVO.getNumOfReplies()));
                    starterMessage.setAttribute("postdate", dateToString(messageVO.getPostDate()));
                    root.appendChild(starterMessage);
                    // Removing the starter from the set is what lets the passes below treat every
                    // remaining entry as a reply. It also means this method empties the set
                    // returned by getMessages() as it places messages. Callers that need the set
                    // again must do so before calling it.
                    iMessages.remove(); // remove the starterMessage
                    foundRootNode = true;
                    break;
                }
            }

            // Attach the remaining messages under their parents in repeated
            // passes; sanityCount bounds the number of passes
            int sanityCount = 0;

            // With no starter found, the document holds only the subject element and no message is
            // placed.
            if (foundRootNode) {
                log.debug("Found root node");
                // Each pass places any message whose parent is already in the document. A message
                // whose parent never appears stays in the set and is left out. The 100-pass limit
                // stops the loop in that case instead of spinning forever.
                while (messages.size() > 0 && sanityCount < 100) {
                    sanityCount++;
                    log.debug("Messages: " + messages.size());

                    // retrieve the remaining messages
                    iMessages = messages.iterator();

                    while (iMessages.hasNext()) {
                        MBMessageVO messageVO = (MBMessageVO) iMessages.next();

                        log.debug("MBMessageVO: " + messageVO.getParentId());

                        // check if we need to add the message against the messageStart
                        if (messageVO.getParentId().longValue() == thread.getStarterMessage().longValue()) {
                            log.debug("Found parent: " + messageVO.getParentId().longValue());

                            // create the message node
                            Element message = doc.createElement(MBThreadAction.MESSAGE);

                            message.setAttribute("sid", messageVO.getSid().toString());
                            message.setAttribute("parent", messageVO.getParentId().toString());
                            message.setAttribute("message", messageVO.getBodyText());
                            message.setAttribute("shortmessage", truncateString(messageVO.getBodyText(), MBThreadAction.MAX_SHORT_MESSAGE_LENGTH));
                            message.setAttribute("authorname", messageVO.getAuthorName());
                            message.setAttribute("noofreplies", integerToString(messageVO.getNumOfReplies()));
                            message.setAttribute("postdate", dateToString(messageVO.getPostDate()));
                            starterMessage.appendChild(message);
                            iMessages.remove();
                        } else {
                            // check if the new message belongs under a searched for message

                            // Cycle through all message nodes
                            NodeList currentMessages = doc.getElementsByTagName(MBThreadAction.MESSAGE);

                            for (int i = 0; i < currentMessages.getLength(); i++) {
                                Element currentMessage = (Element) currentMessages.item(i);

                                log.debug("Looking for parent: " + currentMessage.getAttribute("sid") + " MBMessageVO.getParentId: " + messageVO.getParentId());

                                // The sid is held as attribute text, so the parent id is compared
                                // in its string form. For example, parentId 42 matches the element
                                // whose sid attribute is "42".
                                if (currentMessage.getAttribute("sid").equals(messageVO.getParentId().toString())) {
                                    log.debug("Found parent: " + currentMessage.getAttribute("sid"));

                                    Element message = doc.createElement(MBThreadAction.MESSAGE);

                                    message.setAttribute("sid", messageVO.getSid().toString());
                                    message.setAttribute("parent", messageVO.getParentId().toString());
                                    message.setAttribute("message", messageVO.getBodyText());
                                    message.setAttribute("shortmessage", truncateString(messageVO.getBodyText(), MBThreadAction.MAX_SHORT_MESSAGE_LENGTH));
                                    message.setAttribute("authorname", messageVO.getAuthorName());
                                    message.setAttribute("noofreplies", integerToString(messageVO.getNumOfReplies()));
                                    message.setAttribute("postdate", dateToString(messageVO.getPostDate()));
                                    currentMessage.appendChild(message);
                                    iMessages.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                log.error("Did not find root node");
            }
            log.debug("sanityCount: " + sanityCount);
            return doc;
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }

    /**
     * This method generates the XML document that will be used to generate the
     * HTML
     *
     * @param thread - current thread
     * @param selectedMessageId - message to be displayed
     *
     * @return Document - returns a W3C document
     */
    private Document generateXML(MBThreadVO thread, long selectedMessageId) {
        try {
            // Using factory get an instance of document builder
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();

            Set messages = thread.getMessages();

            // create the subject root node, this is the thread subject and not
            // the message board subject
            Element root = doc.createElement(MBThreadAction.SUBJECT);
            root.setAttribute("authorname", thread.getAuthorName());
            root.setAttribute("postdate", dateToString(thread.getDateCreated()));
            root.setAttribute("subject", thread.getSubject());
            root.setAttribute("threadId", thread.getSid().toString());
            root.setAttribute("messageId", thread.getStarterMessage().toString());
            doc.appendChild(root);

            // Add the starter message

            Element starterMessage = null;
            Iterator iMessages = messages.iterator();

            log.debug("# Start Messages: " + messages.size());
            while (iMessages.hasNext()) {
                MBMessageVO messageVO = (MBMessageVO) iMessages.next();

                // Same value comparison as in generateXML(thread). Here the starter is found but
                // left in the set, so the lookup below can still search every message.
                if (messageVO.getSid().longValue() == thread.getStarterMessage().longValue()) {
                    // create the starter message node, this is the root in the HTML
                    starterMessage = doc.createElement(MBThreadAction.START_MESSAGE);
                    starterMessage.setAttribute("sid", messageVO.getSid().toString());
                    starterMessage.setAttribute("message", messageVO.getBodyText());
                    starterMessage.setAttribute("shortmessage", truncateString(messageVO.getBodyText(), MBThreadAction.MAX_SHORT_MESSAGE_LENGTH));
                    starterMessage.setAttribute("authorname", messageVO.getAuthorName());
                    starterMessage.setAttribute("noofreplies", integerToString(messageVO.getNumOfReplies()));
                    starterMessage.setAttribute("postdate", dateToString(messageVO.getPostDate()));
                    root.appendChild(starterMessage);
                    break;
                }
            }

            // When the starter itself is selected, the document holds only the subject and the
            // starter, with no replies.
            if (selectedMessageId == thread.getStarterMessage().longValue()) {
                return doc;
            }

            // Add the selectedMessageId to the starter message

            iMessages = messages.iterator();

            log.debug("# Start Messages: " + messages.size());
            while (iMessages.hasNext()) {
                MBMessageVO messageVO = (MBMessageVO) iMessages.next();

                // The selected message is attached directly under the starter whatever its real
                // parent is, and without a parent attribute. If no starter was found above,
                // starterMessage is null and the handler below returns null.
                if (messageVO.getSid().longValue() == selectedMessageId) {
                    // create the selectedMessageId message node
                    Element message = doc.createElement(MBThreadAction.MESSAGE);
                    message.setAttribute("sid", messageVO.getSid().toString());
                    message.setAttribute("message", messageVO.getBodyText());
                    message.setAttribute("shortmessage", truncateString(messageVO.getBodyText(), MBThreadAction.MAX_SHORT_MESSAGE_LENGTH));
                    message.setAttribute("authorname", messageVO.getAuthorName());
                    message.setAttribute("noofreplies", integerToString(messageVO.getNumOfReplies()));
                    message.setAttribute("postdate", dateToString(messageVO.getPostDate()));
                    starterMessage.appendChild(message);
                    break;
                }
            }
            return doc;
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }

    /**
     * This method converts an integer to string
     *
     * @param intValue - value to convert
     *
     * @return String - converted value
     */
    private String integerToString(Integer intValue) {
        if (intValue != null) {
            return intValue.toString();
        }
        // A missing reply count is rendered as "0" rather than left empty.
        return "0";
    }

    /**
     * This method shortens the message to specified length and add append '...'
     *
     * @param str - string to be shortened
     * @param size - maximum length the string is allowed
     *
     * @return String - shortened string
     */
    private String truncateString(String str, int size) {
        // Bodies longer than size are cut and get "..." appended. With size 40, a 50-character
        // body becomes 40 characters plus "...", 43 in all. A body of exactly 40 characters is
        // returned unchanged. A null str throws.
        if (str.length() > size) {
            return str.substring(0, size) + "...";
        }
        return str;
    }

    /**
     * This method converts the date into a string using the simple date format
     *
     * @param date - date to be converted
     *
     * @return String - converted value
     */
    private String dateToString(Date date) {
        if (date != null) {
            // The pattern gives 12-hour time with seconds and an AM/PM marker, then the word "on",
            // then day, abbreviated month and four-digit year.
            synchronized (dateFormat) {
                return dateFormat.format(date);
            }
        }
        // A null date is rendered as an empty attribute rather than failing the whole document.
        return "";
    }
}
