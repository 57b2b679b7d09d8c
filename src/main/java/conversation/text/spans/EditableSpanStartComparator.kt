package conversation.text.spans

import android.text.Editable
import app.spans.IndentSpanMarker

// Orders spans by their start position in the editable.
class EditableSpanStartComparator<T>(val editable: Editable) : Comparator<T> {
    /**
     * Every element must be an IndentSpanMarker, or the cast throws. A span not attached to the
     * editable has start -1 and sorts first.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            editable.getSpanStart(o1 as IndentSpanMarker),
            editable.getSpanStart(o2 as IndentSpanMarker),
        )
    }
}
