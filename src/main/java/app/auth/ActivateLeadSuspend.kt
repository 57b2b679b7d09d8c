/*
 * Sends the given email and name to the lead activation endpoint.
 */
package app.auth

import com.alrilia.feature.auth.api.LeadRequest
import retrofit2.Response

suspend fun AuthService.activateLeadSuspend(email: String, name: String): Response<Unit> {
    return authApi.activateLead(LeadRequest(email, name))
}
