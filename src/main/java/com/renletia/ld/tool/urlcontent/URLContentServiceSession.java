package com.renletia.ld.tool.urlcontent;

/**
 * Concrete session bean class of URLContentService, as the container deploys it.
 */
public class URLContentServiceSession extends URLContentServiceBean {
}
