/*
 * Installs itself as the process-wide default uncaught exception handler and passes each uncaught
 * exception to a list of handlers, seeded with whatever default handler was in place before
 * construction.
 */
package app.di.providers

import android.annotation.SuppressLint
import android.util.Log

class ExceptionHandlerChain : Thread.UncaughtExceptionHandler {

    val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    val handlers = arrayListOf<Thread.UncaughtExceptionHandler?>()

    init {
        handlers.add(defaultHandler)
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    @SuppressLint("LogNotTimber")
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Runs newest-first, so the captured previous default at index 0 runs last; a null entry
        // is skipped, and a handler that throws is logged while the rest still run.
        for (i in handlers.size - 1 downTo 0) {
            try {
                handlers[i]?.uncaughtException(t, e)
            } catch (e: Throwable) {
                Log.e(
                    ExceptionHandlerChain::class.simpleName,
                    "Error in uncaught exception handling",
                    e
                )
            }
        }
    }
}
