package app.auth4

import com.alrilia.feature.auth.api.LeadRequest
import retrofit2.Response

// Activates a lead with the given code
suspend fun AuthService.activateLeadRoutine(
  activationCode: String,
  firstName: String
): Response<Unit> {
  // The request is sent as is; a failure arrives as the Response status, not as an exception.
  val leadActivationRoutine =
    LeadRequest(
      activationCode = activationCode,
      firstName = firstName,
    )
  return authApi.activateLead(leadActivationRoutine)
}
