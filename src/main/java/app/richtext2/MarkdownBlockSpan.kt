package app.richtext2

/**
 * Marks a span of the editor that covers whole lines (quote, code block, mention line).
 */
interface MarkdownBlockSpan
