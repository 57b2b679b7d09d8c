/*
 * Reads the span's style attribute, finds its color declaration and covers start..end with a
 * foreground color span; a missing style, declaration or unreadable color leaves the text as it
 * was.
 */
package app.feature.callbacks

import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Draws the inline style attribute ("color: ..." in style) of an AccessibleSpan into its text. */
object SpanDrawer {
    private const val STYLE = "style"
    private const val COLOR = "color"

    fun draw(start: Int, end: Int, output: Editable, span: AccessibleSpan) {
        val style = span.state[STYLE] ?: return
        // Splits on ';' then on the first ':', so "color: #ff0000; font-weight: bold" gives
        // "#ff0000"; the name matches case-insensitively.
        val color = style.split(';')
            .map { it.split(':', limit = 2) }
            .firstOrNull { it.size == 2 && it[0].trim().equals(COLOR, ignoreCase = true) }
            ?.get(1)?.trim() ?: return
        val parsed = runCatching { Color.parseColor(color) }.getOrNull() ?: return
        output.setSpan(ForegroundColorSpan(parsed), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
