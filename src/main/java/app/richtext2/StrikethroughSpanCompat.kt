/*
 * Platform strikethrough span also marked as a MarkdownStyle; it adds no behavior.
 */
package app.richtext2

import android.text.style.StrikethroughSpan

internal class StrikethroughSpanCompat : StrikethroughSpan(), MarkdownStyle
