/*
 * Orders span objects by their start position in the given spannable, leaving the integer
 * comparison to ComparisonUtils.
 */
package app.text

import android.text.Spannable
import app.audio.ComparisonUtils
import app.feature.callbacks.SpanItem

class SpanStartComparator(val spannable: Spannable) : Comparator<SpanItem> {
    override fun compare(lhs: SpanItem, rhs: SpanItem): Int
        = ComparisonUtils.compare(spannable.getSpanStart(lhs), spannable.getSpanStart(rhs))
}
