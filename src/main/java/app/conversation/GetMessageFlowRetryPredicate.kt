/*
 * Retries only while attempt is below 3: attempts 0, 1 and 2 retry, attempt 3 stops, whatever the
 * cause.
 */
package app.conversation

import com.alrilia.feature.conversation.data.MessagesRepository

@Suppress("UNUSED_PARAMETER")
fun MessagesRepository.getMessageFlowRetryPredicate(
    attempt: Long,
    cause: Throwable
): Boolean = attempt < 3
