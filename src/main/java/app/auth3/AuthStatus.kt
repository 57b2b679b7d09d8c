/*
 * Closed set of auth outcomes: three fixed states, no seats in a named workspace, or a wrapped
 * general Failure.
 */
package app.auth3

import com.alrilia.core.exception.Failure

sealed interface AuthStatus {
  data object AccountLocked : AuthStatus
  data object InvitationLinkExpired : AuthStatus
  data object InvitationProcessing : AuthStatus
  data class NoSeatsAvailable(val workspaceName: String) : AuthStatus
  data class GeneralFailure(val failure: Failure) : AuthStatus
}
