/*
 * Regexes for code fences and escaped backticks, plus helpers that split existing spans around a
 * range and recreate them by type.
 */
package app.richtext2

import android.text.Spannable
import app.linkify.LinkifySpans
import app.workspace.WorkspacePreferences
import kotlin.text.Regex

/**
 * The lazy group matches the shortest text, newlines included, between two fences.
 */
val CODE_BLOCK_REGEX = Regex("```([\\s\\S]*?)```")

private val CODE_FENCE_PATTERN = "```".toPattern()

val ESCAPED_BACKTICK_REGEX = Regex("`\\\\")

fun <T : Any> Spannable.reapplySpansInRange(
    clazz: Class<T>,
    wc: WorkspacePreferences,
    start: Int,
    end: Int,
    reapply: Boolean = true
) {
    // Every overlapping span is removed, and its pieces are rebuilt through applySpanOfType.
    getSpans(start, end, clazz).forEach { span ->
        var spanStart = getSpanStart(span)
        val spanEnd = getSpanEnd(span)

        removeSpan(span)
        // remnants to left side
        if (spanStart < start) {
            // A span 2..10 with range 5..8 becomes 2..5, 8..10 and, when reapplying, 5..8.
            applySpanOfType(span, wc, spanStart, start)
        }
        // remnants to right side
        if (spanEnd > end) {
            applySpanOfType(span, wc, end, spanEnd)
        }
        if (reapply) {
            spanStart = maxOf(start, spanStart)
            // The middle piece is clamped to the range, so a span 6..7 inside range 5..8 stays
            // 6..7.
            applySpanOfType(span, wc, spanStart, minOf(end, spanEnd))
        }
    }
}

fun <T : Any> Spannable.reapplySpans(
    clazz: Class<T>,
    workspaceContext: WorkspacePreferences,
    start: Int, end: Int
) = reapplySpansInRange(clazz, workspaceContext, start, end, true)

/**
 * Inclusive on both ends, so text inserted at either edge joins the code block.
 */
fun Spannable.applyCodeBlockSpan(
    workspaceContext: WorkspacePreferences, start: Int, end: Int
) = setSpanIfValid(
    CodeBlockSpan(workspaceContext),
    start, end,
    Spannable.SPAN_INCLUSIVE_INCLUSIVE
)

fun <T : Any> Spannable.applySpanOfType(
    span: T, wc: WorkspacePreferences,
    start: Int, end: Int
) {
    // Span types not listed here are not recreated, so reapplying them loses them.
    when (span) {
        is WorkspaceHighlightSpan -> {
            LinkifySpans.setCountSpan(
                this, wc,
                start, end
            )
        }

        is BoldSpan -> setSpanWithDefaultFlags(BoldSpan(), start, end)
        is FakeBoldSpan -> setSpanWithDefaultFlags(FakeBoldSpan(), start, end)
        is StrikethroughSpanCompat -> setSpanWithDefaultFlags(StrikethroughSpanCompat(), start, end)

        is LinkSpan -> setSpanWithDefaultFlags(LinkSpan(span.link), start, end)
    }
}
