/*
 * Saves a changed name, title and third field for the active user. It skips the request when
 * nothing differs and reports every failure to the view model.
 */
package app.profile

import app.injection.safeWebRequest
import app.workspace.UpdateUserProfileSuspend
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.UserNameUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import result.Result

private class UpdateProfileCoroutine(
    private val viewModel: EditUserProfileViewModel,
    private val newDisplayName: String,
    private val newTitle: String,
    private val newEmail: String,
) {
    suspend operator fun CoroutineScope.invoke() {
        val currentUser = viewModel.currentUser.firstOrNull()
        // Values are already non-null, so null here means the user flow ended before emitting.
        if (currentUser == null) {
            viewModel.failures.i(Failure.CodeFailure(R.string.something_went_wrong))
            return
        }

        // Matching name, title and phone against newEmail counts as no edit: a refresh is emitted
        // and nothing is sent.
        if (newDisplayName == currentUser.name &&
            newTitle == currentUser.title &&
            newEmail == currentUser.phone
        ) {
            viewModel.refreshEvents.emit(Unit)
            return
        }

        val dbUser = viewModel.workspaceRepository.usersDao.findUser(
            viewModel.userId,
            viewModel.workspaceId,
        )

        // A missing stored row yields NotFoundFailure without any network request.
        val result = if (dbUser != null) {
            safeWebRequest(
                UpdateUserProfileSuspend(
                    viewModel.workspaceRepository, viewModel.userId, viewModel.workspaceId,
                    UserNameUpdate(
                        newDisplayName,
                        dbUser.details.email,
                        newEmail,
                        newTitle,
                    ),
                ),
            )
        } else {
            Result.Failure2(Failure.NotFoundFailure)
        }

        // Success emits a refresh event; a failure goes to the view model's failures channel.
        when (result) {
            is Result.Success -> viewModel.refreshEvents.emit(Unit)
            is Result.Failure2 -> viewModel.failures.i(result.value)
        }
    }
}
