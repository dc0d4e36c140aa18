package com.renletia.ld.tool.chat;

/**
 * Concrete session bean class of ChatService, as the container deploys it.
 */
public class ChatServiceSession extends ChatServiceBean {
}
