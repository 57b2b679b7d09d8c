/*
 * Wraps an input connection so the canDelete callback can veto surrounding-text deletions; other
 * calls pass through to the wrapped connection.
 */
package app.editor

import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

class FilteringInputConnection(
        connection: InputConnection,
        private val canDelete: (beforeLength: Int, afterLength: Int) -> Boolean
) : InputConnectionWrapper(connection, true) {

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        val allowed = canDelete(beforeLength, afterLength)
        // A veto returns false and leaves the text unchanged.
        return allowed && super.deleteSurroundingText(beforeLength, afterLength)
    }
}
