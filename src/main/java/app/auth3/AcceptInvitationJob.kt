/*
 * Accepts an invitation through AuthManager; success stores the workspace id of the returned
 * LoginUser, and failure emits the error on errorEvents.
 */
package app.auth3

import app.feature.handlers.Either

suspend fun AuthViewModel.acceptInvitation(invitationCode: String, secret: String) {
  when (val result = authManager.acceptInvite(invitationCode, secret)) {
    is Either.Success -> {
      workspaceIdState.value = (result.value as AuthIntent.LoginUser).workspaceId
      return
    }

    is Either.Failure2 -> {
      errorEvents.emit(result.error)
    }
  }
}
