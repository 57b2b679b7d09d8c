package app.messageinput

import com.alrilia.azteceditor.EditorCallbacks

class ExceptionLogger : EditorCallbacks.ErrorCallback {
    /**
     * Every editor error is dropped here; nothing is logged or rethrown.
     */
    override fun onError(e: Throwable) {
        // Editor errors are ignored.
    }
}
