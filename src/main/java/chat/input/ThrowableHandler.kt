/*
 * Receives editor errors and drops them without logging or rethrowing.
 */
package chat.input

import com.alrilia.azteceditor.EditorCallbacks

class ThrowableHandler : EditorCallbacks.ErrorCallback {
    override fun onError(ex: Throwable) {
    }
}
