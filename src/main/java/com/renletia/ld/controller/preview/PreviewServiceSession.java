package com.renletia.ld.controller.preview;

/**
 * Concrete session bean class of PreviewService, as the container deploys it.
 */
public class PreviewServiceSession extends PreviewServiceBean {
}
