package app.conversation.share

import com.alrilia.azteceditor.ErrorHandler

/**
 * Discards every editor error; nothing is logged or rethrown.
 */
class ShareErrorLogger : ErrorHandler {
    override fun onError(ex: Throwable) {
        // Editor errors are ignored here.
    }
}
