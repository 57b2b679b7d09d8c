/*
 * Registers a push token with the workspace backend, picking one of three sources in order. A
 * non-empty token passed in is saved through the store and registered. Otherwise a token kept in
 * the push preferences file is registered. Otherwise Firebase is asked for a token asynchronously
 * and the call fails at once.
 */
package com.alrilia.feature.notifications

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceRepository
import notifications.NotificationTokenListener
import app.ui.common2.PushTokenStore
import result.Result
import app.usecase.UseCase

class RegisterPushTokenUseCase(
    val workspaceRepository: WorkspaceRepository,
    val pushTokenStore: PushTokenStore,
) : UseCase<Unit, RegisterPushTokenUseCase.Params>() {

    data class Params(val token: String? = null)

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        params.token?.let { token ->
            if (token.isNotEmpty()) {
                pushTokenStore.savePushToken(token)
                return workspaceRepository.registerPushToken(token).fold({ Result.Failure(it) }, { Result.Success(it) })
            }
        }

        // Fall back to the token kept in the push preferences file
        val context = pushTokenStore.context
        val storedToken = context
            .getSharedPreferences(context.getString(R.string.preference_push_file_key), Context.MODE_PRIVATE)
            .getString("KEY_PUSH_TOKEN", "")
        if (!storedToken.isNullOrBlank()) {
            return workspaceRepository.registerPushToken(storedToken).fold({ Result.Failure(it) }, { Result.Success(it) })
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener(NotificationTokenListener(this))
        /**
         * Returns ConflictFailure without waiting for the Firebase request, so the caller sees a
         * failure even if a token arrives later; a null or empty params token reaches this path
         * whenever nothing is stored.
         */
        return Result.Failure(Failure.ConflictFailure)
    }

}
