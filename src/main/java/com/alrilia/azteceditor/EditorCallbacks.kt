package com.alrilia.azteceditor

/**
 * Callbacks the editor hands its host.
 */
interface EditorCallbacks {

    /** Told of an error the editor met, before the app goes on with it. */
    interface ErrorCallback {
        fun onError(e: Throwable)
    }
}
