package app.spans

import app.editor.SpanAttributes

/**
 * A span of the editor that is written out as an element: tag is the element's name, size its
 * size label where it has one, attributes the attributes it carries.
 */
interface SpanHandler {
    val size: String?
    val tag: String?
    var attributes: SpanAttributes
}
