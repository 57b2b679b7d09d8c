package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Logs through Timber under a fixed tag; the companion logs untagged and hands out Crashlytics for
 * non-fatal errors.
 */
class Logger(private val tag: String) {

    fun log(message: String, vararg args: Any?) {
        Timber.tag(tag).e(message, *args)
    }

    object Tree {
        fun debug(message: String) = Timber.d(message)

        fun warn(message: String) = Timber.w(message)

        fun error(throwable: Throwable) = Timber.e(throwable)
    }

    companion object {
        @JvmField
        val tree = Tree

        @JvmStatic
        fun d(message: String) = Timber.d(message)

        @JvmStatic
        fun e(throwable: Throwable) = Timber.e(throwable)

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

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
