package com.renletia.ld.controller;

import com.renletia.ld.util.exception.BusinessException;

/**
 * Checked: an operation of the controller (sessions, tasks, tools) was refused or failed.
 */
public class ControllerException extends BusinessException {

    public ControllerException(String message) {
        super(message);
    }

    public ControllerException(Throwable cause) {
        super(cause);
    }
}
