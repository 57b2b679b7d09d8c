/*
 * Marks a run of text as a big emoji with the label "big", and stores its emoji, alias and skin
 * tone as string attributes. setAttributes can replace that set as a whole.
 */
package app.text

import app.callbacks.Attributes
import app.feature.callbacks.AttributedSpan
import app.feature.callbacks.EmojiSizeSpanBase

/** Span for big emojis. */
class BigEmojiSpan(
    val skinTone: Int,
    val emoji: String,
    val alias: String
) : EmojiSizeSpanBase(0), SpanTag, AttributedSpan, EmojiSpan {
    override val sizeLabel = "big"

    private var attributes = Attributes()

    init {
        attributes.put("emoji", emoji)
        attributes.put("alias", alias)
        // The skin tone is stored as decimal text, so 3 becomes "3".
        attributes.put("skintone", skinTone.toString())
    }

    override fun getAttributes(): Attributes = attributes
    override fun setAttributes(value: Attributes) {
        attributes = value
    }
}
