package app.feature.callbacks

import android.text.Editable
import app.callbacks.Attributes

/**
 * A span that carries its link data in [state], draws its inline style into the text it covers and
 * tells what it stands for as plain text and to accessibility services.
 */
interface AccessibleSpan {
    var state: Attributes

    /** Applies the span's inline style to start..end of output. */
    fun drawStyled(output: Editable, start: Int, end: Int)

    fun getPlainText(): String
    fun getAccessibilityText(): String?
    fun getContentDescription(): String?
}
