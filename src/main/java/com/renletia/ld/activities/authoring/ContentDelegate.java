/*
 * Loads a set of content records from the content repository session bean, which it finds through
 * JNDI, and indexes them in two maps: one by creation tool key and one by sid. The repository
 * handle is looked up on first use and then reused for loading, inserting and updating. The
 * constructor fills both maps at once, and refreshCurrentContents replaces them with newly built
 * maps for another sid collection. Remote and controller failures are logged and rethrown wrapped
 * in the unchecked SystemException.
 */
package com.renletia.ld.activities.authoring;

import com.renletia.ld.content.Content;
import com.renletia.ld.content.interfaces.ContentRepository;
import com.renletia.ld.content.interfaces.ContentRepositoryHome;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Delegate for content management for authoring tool.
 */
public class ContentDelegate
{
   private static Logger m_logger = Logger.getLogger(LDWDDXValueObjectStorer.class.getName());
   private Map m_currentContentsByCreationToolKey = null;
   private Map m_currentContentsBySid = null;
   /**
    * Cached repository handle; it stays null until getContentManager first succeeds, and every
    * later call reuses it.
    */
   private ContentRepository m_contentManager = null;

   public ContentDelegate(Collection currentSids)
   {
      buildContentSet(currentSids);
   }

   private ContentRepository getContentManager() throws SystemException
   {
      // If the lookup or home.create() throws, the field stays null, so the next call tries again.
      if (m_contentManager == null)
      {
         Context ctx = null;
         try
         {
            ctx = new InitialContext();
            ContentRepositoryHome home = (ContentRepositoryHome) ctx.lookup("ejb/content/ContentRepository");
            m_contentManager = home.create();
         } catch (Exception e)
         {
            m_logger.error("Exception received getting content repository", e);
            throw new SystemException(e);
         } finally
         {
            // The naming context is closed whether or not the lookup worked; a failure to close is
            // only logged, so it cannot replace the real outcome.
            if (ctx != null)
            {
               try
               {
                  ctx.close();
               } catch (NamingException e)
               {
                  m_logger.warn("Exception received closing naming context", e);
               }
            }
         }
      }
      return m_contentManager;
   }

   private void buildContentSet(Collection contentSids) throws RuntimeException
   {
      // New maps are allocated on every build, so a null collection leaves two empty maps rather
      // than null ones.
      m_currentContentsByCreationToolKey = new HashMap();
      m_currentContentsBySid = new HashMap();
      if (contentSids == null)
      {
         return;
      }
      // Declared outside the loop so the error log can name the sid whose fetch failed.
      Long contentSid = null;
      try
      {
         Iterator iter = contentSids.iterator();
         while (iter.hasNext())
         {
            contentSid = (Long) iter.next();
            ContentRepository manager = getContentManager();
            Content content = manager.getContent(contentSid);
            // If two contents share a creation tool key, the later one in iteration order replaces
            // the earlier one in this map, while both stay in the sid map.
            m_currentContentsByCreationToolKey.put(content.getCreationToolKey(), content);
            m_currentContentsBySid.put(content.getSid(), content);
         }
      } catch (RemoteException e)
      {
         // A failure midway leaves the maps holding only the contents read before it, and the
         // exception propagates to the constructor or refresh caller.
         m_logger.error(new StringBuffer().append("RemoteException exception received while trying to get content, sid =").append(contentSid).toString(), e);
         throw new SystemException(e);
      }
      catch (ControllerException e)
      {
         m_logger.error(new StringBuffer().append("Controller exception received while trying to get content, sid =").append(contentSid).toString(), e);
         throw new SystemException(e);
      }
   }

   /**
    * inserts a new content object into database.
    *
    * @param content - the new content object
    *
    */
   public Content insertContent(Content content)
   {
      m_logger.debug(new StringBuffer().append("insertContent: content=").append(content.toString()).toString());
      try
      {
         getContentManager().setContent(content);
         // Real content id will have been set in content object by side
         // effect.
         return content;
      } catch (RemoteException e)
      {
         m_logger.error(new StringBuffer().append("RemoteException exception received while trying to store new content object: ").append(content.toString()).toString(), e);
         throw new SystemException(e);
      } catch (ControllerException e)
      {
         m_logger.error(new StringBuffer().append("ControllerException exception received while trying to store new  content object: ").append(content.toString()).toString(), e);
         throw new SystemException(e);
      }

   }

   /**
    * updates an existing content object in the database.
    *
    * @param content - the content to store
    *
    */
   public void updateContent(Content content)
   {
      m_logger.debug(new StringBuffer().append("updateContent: content=").append(content.toString()).toString());
      try
      {
         // The sid must be non-null, because longValue is called on it. Neither this method nor
         // insertContent updates the cached maps; refreshCurrentContents rebuilds them.
         getContentManager().setContent(content.getSid().longValue(), content);
      } catch (RemoteException e)
      {
         m_logger.error(new StringBuffer().append("RemoteException exception received while trying to store new  content object: ").append(content.toString()).toString(), e);
         throw new SystemException(e);
      } catch (ControllerException e)
      {
         m_logger.error(new StringBuffer().append("ControllerException exception received while trying to store new  content object: ").append(content.toString()).toString(), e);
         throw new SystemException(e);
      }

   }

   /**
    * Returns the internal map itself, so callers see it until the next refresh swaps in a new one.
    */
   public Map getCurrentContentsAsMapByCreationToolKey()
   {
      return m_currentContentsByCreationToolKey;
   }
   public Map getCurrentContentsAsMapBySid()
   {
      return m_currentContentsBySid;
   }

   public void refreshCurrentContents(Collection currentSids)
   {
      m_logger.debug(new StringBuffer().append("refreshCurrentContents: rebuilding contents for ").append(currentSids).toString());
      //we'll have to break the pointers so we invalidate each map separately
      m_currentContentsBySid = null;
      // Because buildContentSet allocates new maps, maps handed out earlier by the getters keep
      // their old entries rather than being emptied.
      m_currentContentsByCreationToolKey = null;
      buildContentSet(currentSids);
   }
}
