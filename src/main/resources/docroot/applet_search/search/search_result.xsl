<!-- Placeholder: the stylesheet of the search results. -->
