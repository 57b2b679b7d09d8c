package calls.group

import com.alrilia.core.exception.Failure
import com.alrilia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import result.Result

/**
 * Recurring ping coroutine. While [scope] is active, pings the call every 5 seconds
 * and mirrors whether a recording is active into [recordingState].
 */
internal suspend fun GroupCallsManager.pingJobCoroutine(scope: CoroutineScope) {
  // Ping failures do not end the loop; the next ping still runs after the delay.
  while (scope.isActive) {
    when (val result = repository.pingCall(roomId, userId, sessionId, 5)) {
      is Result.Failure -> emitFailure(Failure.CallFailure.CallFailed(R.string.call_ping_error))
      is Result.Success -> {
        // A missing recordingInfo or activeRecordings list counts as not recording, the same as an
        // empty list.
        val recordingActive = result.value.recordingInfo?.activeRecordings?.isNotEmpty() == true
        recordingState.update { it.copy(isRecording = recordingActive) }
      }
    }

    delay(5000L)
  }
}
