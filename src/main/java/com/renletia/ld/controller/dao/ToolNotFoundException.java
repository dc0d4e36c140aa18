package com.renletia.ld.controller.dao;

import com.renletia.ld.util.exception.BusinessException;

/**
 * No tool is registered under the type asked for.
 */
public class ToolNotFoundException extends BusinessException {

    public ToolNotFoundException(String toolType) {
        super("tool '" + toolType + "' not found");
    }
}
