package app.resources

/** Something that gives the text resource lookup. */
interface ResourceLookup
