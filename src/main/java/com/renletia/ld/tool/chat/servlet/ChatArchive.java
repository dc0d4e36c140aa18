/*
 * Holds the message list of one chat group, keyed by the group id given to the constructor; the
 * list stays null until setMessages is called.
 */
package com.renletia.ld.tool.chat.servlet;

import java.util.List;

public class ChatArchive {
    protected String chatgroup = null;
    protected List messages = null;

    public ChatArchive(String chatgroup) {
        this.chatgroup = chatgroup;
    }

    public String getChatgroup() {
        return this.chatgroup;
    }

    public List getMessages() {
        return this.messages;
    }

    public void setMessages(List messages) {
        this.messages = messages;
    }

}
