/*
 * Sends an invite for the ids in potentialMembersState through safeWebRequest and maps the Either
 * result to a success or failure message in uiState. The work only runs when mode is non-empty.
 */
package app.ui.callbacks

import app.annotations2.safeWebRequest
import app.calls.model.CallType
import app.calls.repository.InvitePeopleContinuation
import app.feature.handlers.Either

import com.alrilia.R

import kotlinx.coroutines.flow.update

/**
 * Invites the selected members to the call, switching a direct call to a group call first.
 * The outcome is posted to [InviteCallParticipantsViewModel.uiState].
 */
suspend fun InviteCallParticipantsViewModel.invitePeopleCoroutine(mode: String, callName: String, email: String) {
    val selectedMembers = mutableListOf<String>().apply {
        potentialMembersState.value.forEach { add(it.id) }
    }

    if (mode.length > 0) {
        if (this.mode == CallType.DIRECT) {
            val response = callsRepository.switchCallToGroup(callName, mode)
            // A failed switch posts the failure message but does not return, so the invite is
            // still sent and its result overwrites this message.
            if (response is Either.Failure2) {
                uiState.update { it.copy(userMessage = R.string.invite_people_failed) }
            } else if (response !is Either.Success) {
                // Any Either other than Success or Failure2 is rejected with an exception.
                throw kotlin.NoWhenBranchMatchedException()
            }
        }

        val response = safeWebRequest(
            InvitePeopleContinuation(
                callsRepository,
                callName,
                email,
                mode,
                selectedMembers,
                null
            )
        )
        // Defaults to failure, so a Failure2 response needs no assignment.
        var userMessageRes = R.string.invite_people_failed
        if (response is Either.Success) {
            userMessageRes = R.string.invite_people_success
        } else if (response !is Either.Failure2) {
            throw kotlin.NoWhenBranchMatchedException()
        }
        uiState.update { it.copy(userMessage = userMessageRes) }
    }
}
