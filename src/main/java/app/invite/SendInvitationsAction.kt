/*
 * Sends the currently selected emails in one batch call and routes the result. Success sets
 * isSending to true. A server failure with code 403830 emits its message on sendChannel, and any
 * other failure goes to postFailure.
 */
package app.invite

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure

internal suspend fun sendInvitations(viewModel: InvitePeopleViewModel) {
    // Takes a snapshot of the selection, so emails added after this point are not part of this
    // batch.
    val emails: List<String> = viewModel.selectedEmails.value
    when (val result = viewModel.workspaceRepository.sendInvitationsInBatch(emails)) {
        is Either.Failure -> {
            val failure: Failure = result.error
            var errorMessage: String? = null
            // error code 403830 comes with a message that is shown as it is
            if (failure is Failure.ServerErrorWithMessage && failure.code == 403830) {
                errorMessage = failure.message
            }
            if (errorMessage != null) {
                viewModel.sendChannel.emit(errorMessage)
            } else {
                viewModel.postFailure(failure)
            }
        }

        is Either.Success -> {
            // Set only on success, so a failed batch leaves the flag unchanged.
            viewModel.isSending.value = true
        }
    }
}
