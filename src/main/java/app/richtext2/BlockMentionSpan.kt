/*
 * Holds a block mention's id and type, and reports the fixed kind string as both name and tag.
 */
package app.richtext2

import app.editor.SpanAttributes
import app.formatting.SpanHandler

/**
 * A block-level mention marker identified by [id] and [type].
 */
class BlockMentionSpan(
    val id: String,
    val type: MentionResult.MentionType,
) : MarkdownStyle, SpanHandler {
    val kind: String = "blockmention"

    override val name: String
        get() = kind

    override val tag: String
        get() = kind
    var state: SpanAttributes = SpanAttributes()

    /**
     * Style has no storage of its own, so reading or assigning it goes through state.
     */
    override var style: SpanAttributes
        get() = state
        set(value) {
            state = value
        }
}
