/*
 * Editor error callback that drops every reported Throwable without logging.
 */
package app.messageshare

import com.alrilia.azteceditor.EditorCallbacks

/**
 * Ignores editor errors.
 */
class ShareErrorLogger : EditorCallbacks.ErrorCallback {
    override fun onError(ex: Throwable) {}
}
