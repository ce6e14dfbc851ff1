// Placeholder: the Dojo application's scripts (navigation tree, views, search).
