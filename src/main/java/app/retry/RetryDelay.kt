package app.retry

import app.workspace.UserIdStore

private const val MAX_RETRIES = 5
private const val MAX_AGE_MILLIS = 24L * 60 * 60 * 1000

/**
 * Seconds to wait before a message that failed to publish is sent again, or null when it is not
 * sent again: after MAX_RETRIES failed sends, or once the message is a day old. The wait doubles
 * with every retry: 2, 4, 8, 16 and 32 seconds.
 */
fun UserIdStore.retryDelaySeconds(timestampMilli: Long, retryCount: Int): Long? {
    if (retryCount >= MAX_RETRIES) return null
    if (System.currentTimeMillis() - timestampMilli > MAX_AGE_MILLIS) return null
    return 2L shl retryCount
}
