package com.renletia.ld.content;

/**
 * Concrete session bean class of ContentRepository, as the container deploys it.
 */
public class ContentRepositorySession extends ContentRepositoryBean {
}
