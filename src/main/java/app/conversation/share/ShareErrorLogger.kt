package app.conversation.share

import com.alrilia.azteceditor.EditorCallbacks

/**
 * Discards every editor error; nothing is logged or rethrown.
 */
class ShareErrorLogger : EditorCallbacks.ErrorCallback {
    override fun onError(ex: Throwable) {
        // Editor errors are ignored here.
    }
}
