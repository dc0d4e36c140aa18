/*
 * Checked exception that completeSession throws when no chat group matches a session id; its
 * constructors pass message and cause to Exception.
 */
package com.renletia.ld.tool.chat;

public class ChatTaskException extends Exception
{

    public ChatTaskException()
    {
        super();

    }

    public ChatTaskException(String message)
    {
        super(message);

    }

    public ChatTaskException(String message, Throwable cause)
    {
        super(message, cause);

    }

    public ChatTaskException(Throwable cause)
    {
        super(cause);

    }

}
