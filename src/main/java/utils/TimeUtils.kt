package utils

import java.util.concurrent.TimeUnit

/**
 * Wall-clock times in milliseconds, as stored in the preview cache's accessTime column.
 */
object TimeUtils {

    fun now(): Long = System.currentTimeMillis()

    /**
     * The time [days] days before now.
     */
    fun olderThan(days: Int): Long = now() - TimeUnit.DAYS.toMillis(days.toLong())
}
