<html><head><title>New topic</title></head><body>
<p>${MBThreadForm.starterMessage.authorName}</p>
<form method="post" action="thread.do">
  <input type="hidden" name="method" value="addThread"/>
  Subject <input type="text" name="starterMessage.subject"/>
  <textarea name="starterMessage.bodyText"></textarea>
  <input type="submit" value="Post"/>
</form>
</body></html>
