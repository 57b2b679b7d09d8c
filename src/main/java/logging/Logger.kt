package logging

import timber.log.Timber

/**
 * Logs through Timber under a fixed tag; the companion logs untagged.
 */
class Logger(private val tag: String) {

    fun log(message: String, vararg args: Any?) {
        Timber.tag(tag).e(message, *args)
    }

    companion object {
        /**
         * Logs the calling method (class, method, file and line) at verbose level.
         */
        @JvmStatic
        fun trace() = Timber.v(Throwable().stackTrace.getOrNull(1)?.toString() ?: "trace")

        @JvmStatic
        fun info(message: String) = Timber.i(message)

        @JvmStatic
        fun error(message: String) = Timber.e(message)
    }
}
