package app.richtext2

import android.text.Editable
import java.util.Comparator

/**
 * Orders spans by their start offset within [text].
 */
internal class SpanStartComparator<T>(
    @JvmField val text: Editable,
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A span not attached to text reports a start of -1.
        return compareValues(
            text.getSpanStart(o1),
            text.getSpanStart(o2),
        )
    }
}
