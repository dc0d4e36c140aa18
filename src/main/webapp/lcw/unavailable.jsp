<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Community website unavailable</title></head>
<body>
<h1>Community website unavailable</h1>
<p id="errorMsg">${requestScope.errorMsg}</p>
</body>
</html>
