package app.util

import app.retry.retryDelaySeconds
import app.workspace.UserIdStore

/**
 * Seconds to wait before a failed upload job is tried again, or null when it is not tried again.
 * Uploads follow the same policy as failed message sends (see retryDelaySeconds).
 */
fun UserIdStore.getMaxRetryIntervalDurationInSeconds(timestampMilli: Long, retryCount: Int): Int? =
    retryDelaySeconds(timestampMilli, retryCount)?.toInt()
