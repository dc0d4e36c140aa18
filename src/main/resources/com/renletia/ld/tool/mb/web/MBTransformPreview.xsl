<?xml version="1.0" encoding="UTF-8"?>
<!-- The thread (MBThreadAction.generateXML) as a tree of short messages, each opening that message alone. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" omit-xml-declaration="yes"/>
  <xsl:template match="/subject">
    <ul><xsl:apply-templates select="startmessage"/></ul>
  </xsl:template>
  <xsl:template match="startmessage|message">
    <li>
      <a href="thread.do?method=getSingleThread&amp;threadId={/subject/@threadId}&amp;messageId={@sid}"><xsl:value-of select="@shortmessage"/></a>
      - <xsl:value-of select="@authorname"/>, <xsl:value-of select="@postdate"/>
      <xsl:if test="message"><ul><xsl:apply-templates select="message"/></ul></xsl:if>
    </li>
  </xsl:template>
</xsl:stylesheet>
