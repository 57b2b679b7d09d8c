/*
 * Shared regexes and small helpers for span lookups, line bounds and guarded span placement on
 * text.
 */
package app.richtext2

import android.text.Spannable
import android.text.SpannableStringBuilder
import app.editor.EditorConstants
import app.text.isBlankChar

val LINE_BREAK_REGEX = Regex("\\R")

private val INVISIBLE_SEPARATOR_PATTERN = "\u2063".toPattern()

val TAG_REGEX = Regex("<(.+?)(?:[|]([^|>]+))?>")

fun Spannable.hasSpanOfType(
    start: Int,
    end: Int,
    clazz: Class<*>
) = getSpans(start, end, clazz).isNotEmpty()

/**
 * True for the editor's zero-width char and for newline; any other char defers to isBlankChar.
 */
fun Char.isLineBreakChar(): Boolean {
    return when (this) {
        EditorConstants.ZERO_WIDTH_CHAR, '\n' -> true
        else -> isBlankChar
    }
}

fun CharSequence.findLineEnd(index: Int) =
    indexOf('\n', index).takeIf { it != -1 } ?: length

/**
 * Searches backward from index - 1: in "ab\ncd", index 4 gives 3, and any index with no earlier
 * newline gives 0.
 */
fun CharSequence.findLineStart(index: Int) =
    lastIndexOf('\n', index - 1).takeIf { it != -1 }?.let { it + 1 } ?: 0

// Matches are collected first, since the block may edit the text.
fun Regex.forEachMatch(text: SpannableStringBuilder, block: (MatchResult) -> Unit) {
    findAll(text).toList().forEach(block)
}

fun <T : Any> Spannable.setSpanIfValid(span: T, start: Int, end: Int, flags: Int) {
    // Reversed or negative ranges are dropped silently instead of reaching setSpan.
    if (start >= 0 && end >= 0 && start <= end) setSpan(span, start, end, flags)
}

fun Spannable.setSpanWithDefaultFlags(span: Any, start: Int, end: Int) =
    setSpanIfValid(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
