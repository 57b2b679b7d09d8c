/*
 * Wraps the activation code and email in a lead request and posts it to the lead activation
 * endpoint, returning the raw response.
 */
package app.auth4

import com.alrilia.feature.auth.api.LeadRequest
import retrofit2.Response

// Activates a lead with the given code
suspend fun AuthService.activateLeadRoutine(
  activationCode: String,
  email: String
): Response<Unit> {
  val leadActivationRoutine =
    LeadRequest(
      code = activationCode,
      email = email,
    )
  return authApi.activateLead(leadActivationRoutine)
}
