package app.formatting

import app.editor.SpanAttributes

/**
 * A span of the message editor that stands for one element of the written message (bold, italic,
 * link, mention...). name is the element's name, tag the name it is written under, and style the
 * attributes it carries. The block converter finds all of them with one getSpans call.
 */
interface SpanHandler {
    val name: String
    val tag: String
    var style: SpanAttributes
}
