<!-- Placeholder: the practice version of the content page stylesheet. -->
