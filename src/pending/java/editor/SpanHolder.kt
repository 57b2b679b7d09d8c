package editor

import android.text.Spannable
import app.graphics.Logger2

/**
 * Holds a span attached to a [Spannable].
 * All span-mutating functions operate on the spannable instance passed in.
 */
class SpanHolder<T : Any>(
    val spannable: Spannable,
    val span: T
) {
    /**
     * Each stays -1 until detach() runs; if the span was not attached at that point, start and end
     * stay -1 because getSpanStart and getSpanEnd return -1.
     */
    var savedStart: Int = -1
    var savedEnd: Int = -1
    var savedFlags: Int = -1

    //-- Returns the current start offset of `span` in the given Spannable
    fun getStart(): Int = spannable.getSpanStart(span)

    //-- Returns the current end offset of `span` in the given Spannable
    fun getEnd(): Int = spannable.getSpanEnd(span)

    //-- detach: Remove this span from the Spannable entirely, but save its last known boundaries
    fun detach() {
        // Snapshot the current positions and flags
        savedStart = getStart()
        // Read before removeSpan, since after removal the Spannable no longer reports this span's
        // positions or flags.
        savedEnd = getEnd()
        savedFlags = spannable.getSpanFlags(span)

        // Now strip it from the Spannable
        spannable.removeSpan(span)
    }

    //-- Helper: Validate a (start, end, flags) combination before calling spannable.setSpan(...)
    object SpanValidator {
        /**
         * Returns true if the proposed start/end/flags would place a PARAGRAPH span boundary
         * in the middle of a paragraph (not at 0, not at the text length and not just after '\n').
         */
        @Suppress("SameParameterValue")
        fun violatesParagraphBoundary(spannable: Spannable, start: Int, end: Int, flags: Int): Boolean {
            // 1) If the start point flag is PARAGRAPH, start must be at 0, at the text length,
            //    or at a paragraph boundary (just after '\n').
            if (((flags and 0xF0) shr 4) == 3) {
                // Check if 'start' is exactly at 0 or length, or follows a '\n':
                if (start == 0 || start == spannable.length) { /* valid, at absolute start/end of text */ }
                else if (spannable[start - 1] != '\n') {
                    // Not a paragraph boundary: bail out
                    Logger2.d(Logger2.LogLevel.EDITOR, "PARAGRAPH span must start at paragraph boundary ($start follows ${spannable[start - 1]})")
                    // The start point is bits 4-7 of flags: SPAN_PARAGRAPH (0x33) gives (0x33 and
                    // 0xF0) shr 4 = 3. Testing 0 and length first also keeps spannable[start - 1]
                    // from reading index -1.
                    return true
                }
            }

            // 2) If the end point flag is PARAGRAPH, the same applies to "end":
            if ((flags and 0xF) == 3) {
                // The end point is the low nibble: 0x33 and 0xF = 3. For "ab\ncd", end 3 passes
                // and end 2 fails.
                if (end == 0 || end == spannable.length) { /* valid */ }
                else if (spannable[end - 1] != '\n') {
                    Logger2.d(Logger2.LogLevel.EDITOR, "PARAGRAPH span must end at paragraph boundary ($end follows ${spannable[end - 1]})")
                    return true
                }
            }

            // 3) Otherwise the span may be applied.
            return false
        }
    }

    //-- Helper: call spannable.setSpan(..) only if boundaries are valid for 'flags'
    fun applySpan(span: T, start: Int, end: Int, flags: Int) {
        // A rejected position is dropped without notice, so Android's setSpan never sees a
        // misplaced PARAGRAPH span and an attached span keeps its old range.
        if (SpanValidator.violatesParagraphBoundary(spannable, start, end, flags)) {
            return
        }
        // Uses the span argument, which need not be the held span.
        spannable.setSpan(span, start, end, flags)
    }
    //-- move the end of the span, keeping its start and flags
    fun setEnd(end: Int) {
        // Expects the span to be attached; after detach() the start reads -1 and the flags are not
        // the saved ones.
        val start = getStart()
        val flags = spannable.getSpanFlags(span)
        applySpan(span, start, end, flags)
    }

    //-- move the start of the span, keeping its end and flags
    fun setStart(start: Int) {
        // Same precondition as setEnd: the span must still be attached.
        val end = getEnd()
        val flags = spannable.getSpanFlags(span)
        applySpan(span, start, end, flags)
    }
}
