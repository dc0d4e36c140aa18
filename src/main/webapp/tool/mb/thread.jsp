<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${MBThreadForm.subject}</title></head><body>
${MBThreadForm.messageBoardContent}
<h2>All messages</h2>
${MBThreadForm.messageBoardContentPreview}
<p><a href="thread.do?method=getThread&amp;threadMode=0&amp;threadId=${MBThreadForm.threadId}">Whole thread</a>
 <a href="mb.do?method=refreshForum">Forum</a></p>
</body></html>
