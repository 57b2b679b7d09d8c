/*
 * Rich text block that holds fallback text and an optional prebuilt spannable.
 */
package message.ui

import android.text.Spannable

class RichTextUI(
    val fallbackText: String?,
    val spannableMessageText: Spannable?
) : BlockUI {

    constructor() : this(null, null)

    /**
     * Equality and hash use only fallbackText. Two blocks with equal fallback text but different
     * spans compare equal, and two empty instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is RichTextUI) {
            fallbackText == other.fallbackText
        } else false
    }

    override fun hashCode(): Int {
        return fallbackText?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RichTextUI(fallbackText=$fallbackText, spannableMessageText=$spannableMessageText)"
    }
}
