<?xml version="1.0" encoding="UTF-8"?>
<!-- The thread (MBThreadAction.generateXML) as nested lists, read only. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" omit-xml-declaration="yes"/>
  <xsl:template match="/subject">
    <h2><xsl:value-of select="@subject"/></h2>
    <p><xsl:value-of select="@authorname"/>, <xsl:value-of select="@postdate"/></p>
    <ul><xsl:apply-templates select="startmessage"/></ul>
  </xsl:template>
  <xsl:template match="startmessage|message">
    <li>
      <p><xsl:value-of select="@authorname"/>, <xsl:value-of select="@postdate"/> (<xsl:value-of select="@noofreplies"/> replies)</p>
      <p><xsl:value-of select="@message"/></p>
      <xsl:if test="message"><ul><xsl:apply-templates select="message"/></ul></xsl:if>
    </li>
  </xsl:template>
</xsl:stylesheet>
