/*
 * Emoji content span marked as big. Its attributes store the emoji, the alias and the skin tone as
 * strings, so skin tone 3 is stored as "3".
 */
package app.richtext2

import app.editor.SpanAttributes
import app.spans.ContentSpan

internal class SkinToneEmoji(
    internal val skinTone: Int,
    private val emoji: String,
    internal val alias: String,
) : ContentSpan(0), MarkdownStyle {
    override val size = "big"
    override var attributes: SpanAttributes = SpanAttributes().apply {
        put("emoji", emoji)
        put("alias", alias)
        put("skintone", skinTone.toString())
    }
}
