<!-- Placeholder: the RSS servlet's feed stylesheet. -->
