package com.renletia.ld.service;

/**
 * Concrete session bean class of AuthorService, as the container deploys it.
 */
public class AuthorServiceSession extends AuthorServiceBean {
}
