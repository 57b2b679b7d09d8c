/*
 * Activates a lead with its code: success sets activationSuccess, while failure waits until 500 ms
 * have passed since startTime (200 ms elapsed waits 300 more) and then emits.
 */
package app.auth3

import app.feature.handlers.Either
import kotlinx.coroutines.delay

suspend fun AuthViewModel.activateLeadCode(leadId: String, activationCode: String) {
  when (val result = authManager.activateLead(leadId, activationCode)) {
    is Either.Success -> {
      activationSuccess.value = true
      return
    }

    is Either.Failure2 -> {
      val dt = System.currentTimeMillis() - startTime
      if (dt < 500L) {
        delay(500L - dt)
      }
      errorEvents.emit(result.error)
    }
  }
}
