package com.renletia.ld.tool;

import com.renletia.ld.util.exception.BusinessException;

/**
 * Checked: a tool could not create, run or remove its session.
 */
public class ToolException extends BusinessException {

    public ToolException(String message) {
        super(message);
    }

    public ToolException(Throwable cause) {
        super(cause);
    }
}
