/*
 * Draws a list marker on the first line of each paragraph. The number comes from counting newlines
 * between the start of the last OrderedListSpan at that line and the line itself, offset by
 * startNumber. The first draw records that count as a baseline that later draws subtract. The
 * indent level modulo 3 picks decimal, lowercase letter or lowercase Roman numerals.
 */
package app.richtext2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import app.spans.IndentSpanMarker
import app.workspace.WorkspacePreferences

class OrderedListSpan(
    workspaceContext: WorkspacePreferences,
    indent: Int,
    level: Int = 0,
    val startNumber: Int = 0,
    private var resetPending: Boolean = true,
) : BaseLeadingMarginSpan(
    workspaceContext,
    indent,
    level
), IndentSpanMarker {
    private val markerWidth = 3 * density

    /** The number the list starts from, kept when the span is split or merged. */
    val markerType: Int
        get() = startNumber
    private var newlineBase = 0

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        super.drawLeadingMargin(canvas, paint, x, dir, top, baseline, bottom, text, start, end, first, layout)
        // The number is only drawn on the first line of a paragraph
        if (start > 0 && text[start - 1] != '\n') {
            return
        }

        // Start of the last OrderedListSpan covering this line, or 0 when the text is not
        // Spannable or no such span is found.
        val listStart = (text as? Spannable)?.let { spanned ->
            spanned.getSpans(
                start,
                start,
                OrderedListSpan::class.java
            )?.lastOrNull()?.let { span ->
                spanned.getSpanStart(span)
            }
        } ?: 0
        val newlines = if (resetPending) {
            resetPending = false
            if (start < listStart) {
                countNewlines(text, listStart, start)
            } else {
                // On the first draw, the current count is remembered as the baseline and this line
                // is numbered 0; later draws subtract the baseline.
                newlineBase = countNewlines(text, listStart, start)
                0
            }
        } else {
            (countNewlines(text, listStart, start) - newlineBase)
        }

        val number = startNumber + newlines
        // With number 2, level 0 gives "3", level 1 gives "c" and level 2 gives "iii".
        val text = when (indentLevel.mod(3)) {
            1 -> ('a' + number).toString()
            2 -> toRoman(number + 1)
            0 -> (number + 1).toString()
            else -> throw IllegalArgumentException("")
        }
        var numberWidth = 0f
        FloatArray(text.length).let { widths ->
            paint.getTextWidths(text, widths)
            widths.forEach {
                numberWidth += it
            }
        }

        // The number is right-aligned to bulletGap before the margin's end; the appended dot is
        // not counted in numberWidth, so it extends into that gap.
        canvas.drawText(
            "$text.",
            getLeadingMargin(first) - numberWidth - bulletGap,
            baseline.toFloat(), paint
        )

    }

    override fun getLeadingMargin(first: Boolean) =
        (indentLevel * bulletWidth + (indentWidth + 2 * markerWidth)).toInt() +
            super.getLeadingMargin(first)

    private fun countNewlines(seq: CharSequence, start: Int, end: Int): Int {
        return seq.substring(start, end).count { it == '\n' }
    }

    /**
     * Greedy conversion that relies on mapOf keeping insertion order, so larger values are tried
     * first: 14 gives "x" then "iv", and 0 or less gives an empty string.
     */
    private fun toRoman(int: Int): String {
        val numerals = mapOf(
            1000 to "m", 900 to "cm", 500 to "d", 400 to "cd",
            100 to "c", 90 to "xc", 50 to "l", 40 to "xl",
            10 to "x", 9 to "ix", 5 to "v", 4 to "iv",
            1 to "i"
        )
        numerals.keys.forEach {
            if (int >= it) return "${numerals[it]}${toRoman(int - it)}"
        }
        return ""
    }
}
