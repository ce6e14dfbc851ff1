// Placeholder: the host's content page scripts.
