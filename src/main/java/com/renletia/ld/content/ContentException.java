package com.renletia.ld.content;

import com.renletia.ld.util.exception.BusinessException;

/**
 * Checked: content could not be found or stored in the content repository.
 */
public class ContentException extends BusinessException {
}
