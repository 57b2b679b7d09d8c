package app.spans

/*
 * The span kinds the message formatter cuts the input into blocks with.
 */

/** A top-level section of the input (text, code block or list). */
typealias BlockStyle = IndentSpanMarker

/** A span that covers whole lines (code block, quote, list, text section). */
typealias StructuredBlockStyle = app.richtext2.MarkdownBlockSpan

typealias CodeBlockStyle = app.richtext2.CodeBlockSpan

/** Inline code inside a line. */
internal typealias InlineCodeStyle = app.richtext2.WorkspaceHighlightSpan

typealias QuoteStyle = app.richtext2.QuoteBarSpan
