<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${ChatGroupForm.title}</title></head><body>
<h1>${ChatGroupForm.title}</h1>
<p>${ChatGroupForm.description}</p>
<p>${ChatGroupForm.content}</p>
<p><a href="chat.do?method=startChat&amp;mode=${sessionScope.mode}">Enter the chat room</a></p>
</body></html>
