/*
 * Removes and re-adds the app's styling spans over ranges of a Spannable, and adds code-block and
 * mention styling. reapplySpansInRange takes each span of one type found in start..end and removes
 * it. It then rebuilds the parts outside the range and, when asked, the overlap. applySpanForType
 * builds each copy as a fresh span chosen only by the old span's class.
 */
package app.text

import android.text.Spannable
import androidx.core.content.ContextCompat
import app.ui.actions.LinkStyle
import app.workspace.WorkspacePreferences
import app.richtext2.applyCodeBlockSpan
import com.alrilia.R

object MessageSpans {

    /**
     * Lazy matching gives two blocks for "```a``` x ```b```", and [\s\S] lets a block span several
     * lines.
     */
    val codeBlockRegex = Regex("```([\\s\\S]*?)```")
    /**
     * Matches a backtick that is directly followed by a backslash.
     */
    val escapedBacktickRegex = Regex("`\\\\")

    fun <T> reapplySpansInRange(
        spannable: Spannable,
        type: Class<T>,
        workspaceContext: WorkspacePreferences,
        start: Int, end: Int,
        reapplyInside: Boolean
    ) {
        val spans = spannable.getSpans(start, end, type)
        for (span in spans) {
            val spanStart = spannable.getSpanStart(span)
            val spanEnd = spannable.getSpanEnd(span)
            spannable.removeSpan(span)

            // Example: a span over 2..10 with a range of 5..8 becomes 2..5 and 8..10, plus 5..8
            // when reapplyInside is true.
            if (spanStart < start)
                applySpanForType(spannable, span, workspaceContext, spanStart, start)

            if (spanEnd > end)
                applySpanForType(spannable, span, workspaceContext, end, spanEnd)

            if (reapplyInside) {
                val validStart = maxOf(start, spanStart)
                val validEnd = minOf(end, spanEnd)
                applySpanForType(spannable, span, workspaceContext, validStart, validEnd)
            }
        }
    }

    /** Styles start..end as a code block (see applyCodeBlockSpan). */
    fun applyCodeBlock(
        spannable: Spannable,
        workspaceContext: WorkspacePreferences,
        start: Int, end: Int
    ) = spannable.applyCodeBlockSpan(workspaceContext, start, end)

    /**
     * Keeps the overlap, so a span that crosses start or end ends up cut into pieces at those
     * points.
     */
    fun <T> reapplySpans(
        spannable: Spannable,
        type: Class<T>,
        workspaceContext: WorkspacePreferences,
        start: Int, end: Int
    ) = reapplySpansInRange(spannable, type, workspaceContext, start, end, true)

    fun addMentionSpan(
        spannable: Spannable,
        workspaceContext: WorkspacePreferences,
        start: Int, end: Int
    ) = SpanUtils.setSpanSafely(spannable, MentionSpan(workspaceContext), start, end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)

    fun <T> applySpanForType(
        spannable: Spannable, span: T, workspaceContext: WorkspacePreferences,
        start: Int, end: Int
    ) {
        // Other span types, and null, match no branch, so reapplying them only removes them.
        when (span) {
            is MentionSpan -> LinkSpans.applyMentionSpan(spannable, workspaceContext, start, end)
            is ItalicSpan   -> SpanUtils.setSpanSafely(spannable, ItalicSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            is BoldSpan     -> SpanUtils.setSpanSafely(spannable, BoldSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            is StrikethroughMarkerSpan      -> SpanUtils.setSpanSafely(spannable, StrikethroughMarkerSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            is LinkSpan     -> LinkSpans.applyLinkSpanWithFlags(spannable, null, false,
                LinkStyle(  color = ContextCompat.getColor(workspaceContext.context, R.color.textColorHyperlink)
            ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
