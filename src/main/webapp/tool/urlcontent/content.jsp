<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${urlData.title}</title></head><body>
<h1>${urlData.title}</h1>
<p>${error}</p>
<p>${urlData.instruction}</p>
<c:if test="${urlData.moreInstructions}">
  <p><a href="urlcontent.do?method=getContent&amp;sessionId=${sessionId}&amp;urlId=${urlData.sid}&amp;instructionNo=${urlData.instructionNo}&amp;mode=${mode}&amp;actor=${actor}">Next instruction</a></p>
</c:if>
<p><a target="_top" href="urlcontent.do?method=setContentDone&amp;sessionId=${sessionId}&amp;urlId=${urlData.sid}&amp;mode=${mode}&amp;actor=${actor}">Done</a></p>
</body></html>
