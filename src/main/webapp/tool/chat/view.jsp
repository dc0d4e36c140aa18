<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${ChatGroupForm.title}</title></head><body>
<h1>${ChatGroupForm.title}</h1>
<c:if test="${not empty sessionScope.user}">
<%-- What the Flash chat client is given --%>
<dl>
  <dt>chatServerDNS</dt><dd>${ChatGroupForm.chatServerDNS}</dd>
  <dt>portNumber</dt><dd>${ChatGroupForm.portNumber}</dd>
  <dt>chatroom</dt><dd>${ChatGroupForm.chatGroupId}</dd>
  <dt>username</dt><dd>${user.loginName}</dd>
  <dt>password</dt><dd>${user.password}</dd>
  <dt>nickname</dt><dd>${user.nickname}</dd>
</dl>
</c:if>
<c:if test="${not empty archive}">
  <h2>${archive.chatgroup}</h2>
  <c:forEach var="m" items="${archive.messages}"><p>${m.from}: ${m.bodyText}</p></c:forEach>
</c:if>
<c:if test="${ChatGroupForm.isFinishButtonEnabled}">
  <form method="post" action="chat.do">
    <input type="hidden" name="method" value="completeSession"/>
    <input type="submit" value="Finish"/>
  </form>
</c:if>
</body></html>
