package blocks

/** A span that covers whole lines of the editor text (see MarkdownBlockSpan). */
typealias SpanHolder = app.richtext2.MarkdownBlockSpan

/** The code block section of the editor text. */
typealias CodeSectionSpan = app.richtext2.CodeBlockSpan

/** The quote section of the editor text. */
typealias QuoteSectionSpan = app.richtext2.QuoteBarSpan

typealias BlockQuoteSpan = app.richtext2.QuoteBarSpan
