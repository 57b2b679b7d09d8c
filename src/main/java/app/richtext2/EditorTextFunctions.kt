package app.richtext2

import android.text.Spannable

/*
 * Line and span helpers in the argument order the editor calls them with.
 */

/** Start of the line that holds index (see CharSequence.findLineStart). */
fun findLineStart(index: Int, text: CharSequence) = text.findLineStart(index)

/** End of the line that holds index (see CharSequence.findLineEnd). */
fun findLineEnd(index: Int, text: CharSequence) = text.findLineEnd(index)

fun hasSpanOfType(start: Int, end: Int, spannable: Spannable, clazz: Class<*>) =
    spannable.hasSpanOfType(start, end, clazz)

/** Sets a list span over start..end (see ListSpanHelper.applyListSpans). */
fun Spannable.applyListSpans(listSpan: BaseLeadingMarginSpan, start: Int, end: Int) =
    ListSpanHelper.applyListSpans(this, listSpan, start, end)

/**
 * Marks start..end as a plain text section of the message (one TextSection when the text is
 * cut into blocks).
 */
fun Spannable.applyProtectedTextMarker(start: Int, end: Int) =
    setSpanIfValid(MentionSpanMarker(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

/** The list items of spanStart..spanEnd, one text section per line (see splitIntoSections). */
fun conversation.text.spans.SpannableBlockConverter.splitIntoSections(
    spanned: Spannable,
    spanStart: Int,
    spanEnd: Int
) = splitIntoSections(spannable = spanned, start = spanStart, end = spanEnd)
