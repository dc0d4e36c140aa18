package com.renletia.ld.activities;

public interface TOOLDATA_TAGS
{
    /**
     * tool type names
     */
    public static final String TYPE_AUTHORING = "authoring"; // authoring tool
    public static final String TYPE_JOURNAL = "journal"; //journal tool
    public static final String TYPE_NOTICEBOARD = "noticeboard"; //notice board tool
    public static final String TYPE_MESSAGEBOARD = "messageboard"; // user message board tool
    public static final String TYPE_LOMS = "loms"; // loms content display tool
    public static final String TYPE_CHAT = "chat"; // text chat window
    public static final String TYPE_RPT_SUBMIT = "reportsubmission"; // Report Submission Tool
    public static final String TYPE_RPT_MARK = "reportmarking"; // Report Marking Tool
    public static final String TYPE_GROUPING = "group"; // Grouping Tool
    public static final String TYPE_GROUPREPORTING = "groupreporting"; //Group Reporting Tool
    public static final String TYPE_RANKING="ranking"; // ranking tool
    public static final String TYPE_QUESTIONANSWER="qa"; // question answer tool
    
    public static final String TYPE_SIMPLE_ASSESSMENT="simpleassessment"; // simple assessment tool

    public static final String TYPE_URLCONTENT="urlcontent"; // simple URL content tool
    public static final String TYPE_FILECONTENT="filecontent"; // simple file content tool
    public static final String TYPE_SINGLE_RESOURCE="singleresource"; // resource that can be edited

    public static final String TYPE_SURVEY="survey"; // survey definition tool
   }
