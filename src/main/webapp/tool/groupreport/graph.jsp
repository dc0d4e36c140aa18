<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><body><p class="error"><c:out value="${error}"/></p>
<p>Agreed: <c:out value="${number_agreed}"/></p>
<p>Disagreed: <c:out value="${number_disagreed}"/></p>
<p>In group: <c:out value="${number_in_group}"/></p>
<p>Must agree: <c:out value="${number_minimum_agree}"/></p>
</body></html>
