package app.richtext

import android.text.Editable
import formatting.PositionedSpan
import java.util.Comparator

/**
 * Orders positioned spans by their start offset in the editable. Spans not attached to it report
 * -1 and sort first.
 */
internal class SpanPositionComparator<T>(val editable: Editable) : Comparator<PositionedSpan> {
    override fun compare(first: PositionedSpan, second: PositionedSpan): Int {
        return editable.getSpanStart(first).compareTo(editable.getSpanStart(second))
    }
}
