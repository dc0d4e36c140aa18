<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Two pages in one: urlA above urlB (type h, urlA taking aPercent of the height) or beside it. --%>
<c:set var="a" value="${empty param.aPercent ? 50 : param.aPercent}"/>
<html><head><title>Task</title></head>
<frameset ${param.type == 'h' ? 'rows' : 'cols'}="${a}%,*">
  <frame name="urlA" src="<c:out value='${param.urlA}'/>"/>
  <frame name="urlB" src="<c:out value='${param.urlB}'/>"/>
</frameset>
</html>
