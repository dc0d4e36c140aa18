<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${MBForumForm.title}</title></head><body>
<h1>${MBForumForm.title}</h1>
<p>${MBForumForm.description}</p>
<table>
<tr><th>Topic</th><th>Author</th><th>Messages</th><th>Last post</th></tr>
<c:forEach var="t" items="${MBForumForm.threads}">
  <tr><td><a href="thread.do?method=getThread&amp;threadMode=0&amp;threadId=${t.sid}">${t.subject}</a></td>
  <td>${t.authorName}</td><td>${t.numOfMessages}</td><td>${t.dateLastPosted}</td></tr>
</c:forEach>
</table>
<c:if test="${sessionScope.mode != 'view' || sessionScope.reusable == 'true'}">
  <p><a href="thread.do?method=newThread">New topic</a></p>
</c:if>
<p><a href="mb.do?method=refreshForum">Refresh</a></p>
<c:if test="${sessionScope.mode != 'view' && sessionScope.mode != 'checkup'}">
  <form method="post" action="mb.do">
    <input type="hidden" name="method" value="completeSession"/>
    <input type="hidden" name="transactionKeyMessageBoard" value="${sessionScope.transactionKeyMessageBoard}"/>
    <input type="submit" value="Finish"/>
  </form>
</c:if>
</body></html>
