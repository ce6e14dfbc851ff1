<?xml version="1.0" encoding="UTF-8"?>
<!-- The PHP search settings, made from the PHPSearchOption element and the strings of SearchResource.properties. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="text" encoding="UTF-8"/>
	<xsl:param name="searchResultsTitle"/>
	<xsl:param name="noResultsFound"/>
	<xsl:param name="searchError"/>
	<xsl:template match="/PHPSearchOption">&lt;?php
$zendPath = '<xsl:value-of select="@zendPath"/>';
$searchResultsTitle = '<xsl:value-of select="$searchResultsTitle"/>';
$noResultsFound = '<xsl:value-of select="$noResultsFound"/>';
$searchError = '<xsl:value-of select="$searchError"/>';
?&gt;
</xsl:template>
</xsl:stylesheet>
