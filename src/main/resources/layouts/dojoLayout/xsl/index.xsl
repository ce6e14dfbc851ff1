<?xml version="1.0" encoding="UTF-8"?>
<!-- The site's index page, made from the PublishingOption element. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="yes"/>
	<xsl:template match="/PublishingOption">
		<html lang="{@lang}">
			<head>
				<title><xsl:value-of select="@title"/></title>
				<xsl:for-each select="metaTags/metaTag">
					<meta name="{@name}" content="{@content}"/>
				</xsl:for-each>
				<link rel="stylesheet" type="text/css" href="index.css"/>
				<script type="text/javascript" src="dojo/dojo.js"></script>
				<script type="text/javascript" src="theme/appSettings.js"></script>
				<script type="text/javascript" src="theme/treeNodes.js"></script>
			</head>
			<body></body>
		</html>
	</xsl:template>
</xsl:stylesheet>
