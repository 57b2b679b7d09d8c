package time

/**
 * Wall-clock time in epoch milliseconds.
 */
object Timestamps {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
