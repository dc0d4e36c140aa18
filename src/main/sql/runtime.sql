-- The tool registry (ToolProxy): one row per tool type, with the learner URL of the tool's action
-- (ToolProxy.getUrl appends "&sessionId=..&mode=..&locked=..") and the global JNDI name of its
-- service's remote home (ToolProxy binds each task instance through its createSession).
-- The table is the one the Hibernate mapping of ToolProxy gives.
CREATE TABLE c_toolproxy (
  sid BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(255),
  type VARCHAR(255),
  learner_url VARCHAR(255),
  jndi_name VARCHAR(255)
);
INSERT INTO c_toolproxy (sid, name, type, learner_url, jndi_name) VALUES
  (1, 'Journal', 'journal', 'http://localhost:@PORT@/@CONTEXT@/tool/jrnl/jrnl.do?method=dispatch', 'ejb/tool/jrnl/JrnlService'),
  (2, 'Journal review', 'journalmonitor', 'http://localhost:@PORT@/@CONTEXT@/tool/jrnl/jrnl.do?method=getLearners', 'ejb/tool/jrnl/JrnlService'),
  (3, 'Notice board', 'noticeboard', 'http://localhost:@PORT@/@CONTEXT@/tool/nb/nb.do?method=getSection', 'ejb/tool/noticeboard/NBService'),
  (4, 'Message board', 'messageboard', 'http://localhost:@PORT@/@CONTEXT@/tool/mb/mb.do?method=loadForum', 'ejb/tool/mb/MBService'),
  (5, 'Chat', 'chat', 'http://localhost:@PORT@/@CONTEXT@/tool/chat/chat.do?method=instructions', 'ejb/tool/chat/ChatService'),
  (6, 'Report submission', 'reportsubmission', 'http://localhost:@PORT@/@CONTEXT@/tool/reportsubmission/reportsubmission.do?method=dispatch', 'ejb/tool/reportsubmission/ReportSubmissionService'),
  (7, 'Report marking', 'reportmarking', 'http://localhost:@PORT@/@CONTEXT@/tool/reportmarking/reportmarking.do?method=getStudentList', 'ejb/tool/reportsubmission/ReportSubmissionService'),
  (8, 'Grouping', 'group', 'http://localhost:@PORT@/@CONTEXT@/tool/grouping/grouping.do?method=getGroupingData', 'ejb/tool/grouping/GroupingService'),
  (9, 'Group report', 'groupreporting', 'http://localhost:@PORT@/@CONTEXT@/tool/groupreport/groupreport.do?method=dispatch', 'ejb/tool/groupreport/GroupReportService'),
  (10, 'Vote / rank', 'ranking', 'http://localhost:@PORT@/@CONTEXT@/tool/voterank/voterank.do?method=dispatch', 'ejb/tool/voterank/VoteRankService'),
  (11, 'Question and answer', 'qa', 'http://localhost:@PORT@/@CONTEXT@/tool/qna/qna.do?method=dispatch', 'ejb/tool/qna/QNAService'),
  (12, 'Simple assessment', 'simpleassessment', 'http://localhost:@PORT@/@CONTEXT@/tool/simpleassessment/simpleassessment.do?method=dispatch', 'ejb/tool/simpleassessment/SimpleAssessmentService'),
  (13, 'URL content', 'urlcontent', 'http://localhost:@PORT@/@CONTEXT@/tool/urlcontent/urlcontent.do?method=getList', 'ejb/tool/urlcontent/URLContentService'),
  (14, 'File content', 'filecontent', 'http://localhost:@PORT@/@CONTEXT@/tool/urlcontent/urlcontent.do?method=getList', 'ejb/tool/urlcontent/URLContentService'),
  (15, 'Survey', 'survey', 'http://localhost:@PORT@/@CONTEXT@/tool/survey/survey.do?method=dispatch', 'ejb/tool/survey/SurveyService'),
  (16, 'Synchronisation point', 'sync', 'http://localhost:@PORT@/@CONTEXT@/controller/sync/sync.do?method=waitForGroup', 'ejb/controller/tool/SupportToolService'),
  (17, 'Optional activities', 'optional', 'http://localhost:@PORT@/@CONTEXT@/controller/optional/optional.do?method=getOptions', 'ejb/controller/tool/SupportToolService');
