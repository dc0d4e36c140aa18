package com.renletia.ld.tool.jrnl;

/**
 * Checked failure of the journal tool, such as completing a task without an entry or saving an
 * entry without a body.
 */
public class JrnlException extends Exception {

    public JrnlException(String message) {
        super(message);
    }

}
