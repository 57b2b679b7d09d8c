package app.richtext2

/**
 * Marks an inline style span of the editor (bold, strikethrough, links, mentions...), so all of
 * them can be found with one getSpans call.
 */
interface MarkdownStyle
