<html><head><title>Reply: ${MBMessageForm.subject}</title></head><body>
<h1>${MBMessageForm.subject}</h1>
<p>${MBMessageForm.parentMessage.authorName}: ${MBMessageForm.parentMessage.bodyText}</p>
<form method="post" action="message.do">
  <input type="hidden" name="method" value="addReply"/>
  <input type="hidden" name="threadId" value="${MBMessageForm.threadId}"/>
  <input type="hidden" name="transactionKeyMessageBoard" value="${sessionScope.transactionKeyMessageBoard}"/>
  <textarea name="bodyText"></textarea>
  <input type="submit" value="Reply"/>
</form>
</body></html>
