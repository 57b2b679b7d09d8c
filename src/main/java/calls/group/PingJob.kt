/*
 * Polls the call endpoint every five seconds for as long as its coroutine scope is active. A
 * failed request is reported through the manager. A successful one overwrites the recording flag
 * in the shared call state, so polling can correct the flag that CallEventCollector sets from
 * events.
 */
package calls.group

import app.feature.handlers.Either
import com.alrilia.R
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

internal class PingJob(
    private val manager: GroupCallsManager,
    private val scope: CoroutineScope
) {

    suspend fun run() {
        // The loop ends only when the scope is cancelled; a failure does not stop it.
        while (scope.isActive) {
            when (val response = manager.callsRepository.retryRequest(
                workspaceId = manager.activeWorkspaceId,
                userId = manager.activeUserId,
                maxRetries = 5,
                id = manager.callId,
                accessToken = manager.accessToken
            )) {
                is Either.Failure ->
                    manager.reportFailure(Failure.CallFailure.CallFailed(R.string.call_ping_error))

                is Either.Success -> {
                    // A null recordingInfo or an empty recording list both give false.
                    val isRecording = response.value.recordingInfo?.activeRecordings.isNullOrEmpty().not()
                    manager.groupCallState.update { it.copy(isRecording = isRecording) }
                }
            }

            // This pause follows every attempt, success or failure, and it is also where
            // cancellation takes effect.
            delay(5000L)
        }
    }
}
