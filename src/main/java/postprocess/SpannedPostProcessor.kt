package postprocess

import android.text.SpannableStringBuilder

/**
 * Passes over message text rendered for the editor, before it is frozen into a Spanned.
 */
object SpannedPostProcessor {

    /** Drops whitespace at both ends; the spans over the remaining text stay. */
    fun trim(text: SpannableStringBuilder) {
        var end = text.length
        while (end > 0 && text[end - 1].isWhitespace()) end--
        text.delete(end, text.length)
        var start = 0
        while (start < text.length && text[start].isWhitespace()) start++
        text.delete(0, start)
    }

    /** Of several spans of one class over the same range, only the first is kept. */
    fun dedupe(text: SpannableStringBuilder) {
        val seen = HashSet<Triple<Class<*>, Int, Int>>()
        for (span in text.getSpans(0, text.length, Any::class.java)) {
            val key = Triple(span.javaClass, text.getSpanStart(span), text.getSpanEnd(span))
            if (!seen.add(key)) text.removeSpan(span)
        }
    }

    /** Line breaks are written as a single \n. */
    fun normalize(text: SpannableStringBuilder) {
        var index = text.indexOf('\r')
        while (index >= 0) {
            if (index + 1 < text.length && text[index + 1] == '\n') text.delete(index, index + 1)
            else text.replace(index, index + 1, "\n")
            index = text.indexOf('\r', index)
        }
    }
}
