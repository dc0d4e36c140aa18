package com.renletia.ld.tool.qna;

/**
 * Concrete session bean class of QNAService, as the container deploys it.
 */
public class QNAServiceSession extends QNAServiceBean {
}
