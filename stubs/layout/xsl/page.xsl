<!-- Placeholder: the host's content page stylesheet; the practice skin replaces it. -->
