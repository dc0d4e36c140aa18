<html><head><title>${info.title}</title></head><body>
<h1>${info.title}</h1>
<p>Best mark: ${bestresults.mark} of ${info.totalMark} (attempt ${bestresults.attemptCount})</p>
<p><a href="simpleassessment.do?method=getNewAssessment&amp;sessionId=${info.taskInstanceId}&amp;mode=${mode}">Try again</a></p>
<p><a href="simpleassessment.do?method=viewAssessment&amp;sessionId=${info.taskInstanceId}&amp;mode=${mode}">See my answers</a></p>
</body></html>
