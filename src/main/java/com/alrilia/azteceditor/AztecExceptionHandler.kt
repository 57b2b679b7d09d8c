package com.alrilia.azteceditor

/**
 * While an editor is alive, an uncaught exception is first told to the callback, then passed on
 * to the handler that was in place before.
 */
class AztecExceptionHandler(
    private val callback: EditorCallbacks.ErrorCallback,
    editor: AztecText,
) : Thread.UncaughtExceptionHandler {

    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
        editor.exceptionHandler = this
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // A failing callback must not hide the original crash.
        try {
            callback.onError(ex)
        } catch (ignored: Throwable) {
        }
        previousHandler?.uncaughtException(thread, ex)
    }

    /** Puts the previous handler back. */
    fun restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }
}
