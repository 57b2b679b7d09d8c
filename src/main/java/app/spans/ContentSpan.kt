package app.spans

import app.editor.SpanAttributes
import app.feature.callbacks.EmojiSizeSpanBase

/**
 * An emoji span of the editor that sets the size of the emoji it covers (textSize in pixels, 0
 * keeps the size around it) and carries the attributes it is written out with. size names the
 * size ("big"...).
 */
abstract class ContentSpan(textSize: Int) : EmojiSizeSpanBase(textSize) {
    abstract val size: String

    override val sizeLabel: String
        get() = size

    abstract var attributes: SpanAttributes
}
