package app.messages2

import kotlinx.coroutines.flow.FlowCollector

internal class MessageFlowRetryCondition {

    /**
     * Returns true while attempt is below 3, so 0, 1 and 2.
     */
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        cause: Throwable,
        attempt: Long,
    ): Boolean {
        // Retry at most three times, whatever the cause.
        return attempt < 3
    }
}
