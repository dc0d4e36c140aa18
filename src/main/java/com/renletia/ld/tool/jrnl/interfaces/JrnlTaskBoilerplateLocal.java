/*
 * Local view of one boilerplate entity, with a getter per field, getData for a
 * JrnlTaskBoilerplateData copy, and update, which sets title, body and output content id together.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import javax.ejb.EJBLocalObject;

public interface JrnlTaskBoilerplateLocal extends EJBLocalObject {

    public void update(String title, String body, Long outputContentId);

    public long getSid();

    public long getTaskInstanceId();

    public String getTitle();

    public String getBody();

    public Long getOutputContentId();

    public JrnlTaskBoilerplateData getData();

} // end of JrnlTaskBoilerplateLocal
