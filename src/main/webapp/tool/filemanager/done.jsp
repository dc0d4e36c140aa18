<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><body>
<p class="error"><c:out value="${error}"/></p>
<p>filename=<c:out value="${filename}"/></p>
<p>filetitle=<c:out value="${filetitle}"/></p>
<p>fileinstruction=<c:out value="${fileinstruction}"/></p>
<p>callingMethod=<c:out value="${callingMethod}"/></p>
</body></html>
