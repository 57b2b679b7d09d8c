/*
 * Loads notification settings for the current workspace and user, posting a failure and stopping
 * when either id is missing or blank; on success it subscribes to the settings on the main
 * dispatcher.
 */
package app.notifications

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import com.alrilia.feature.settings.NotificationSettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NotificationSettingsViewModel.fetchNotificationSettings() {
    // A null id becomes an empty string, so the blank check below covers both cases.
    val workspaceId = workspaceContext.id() ?: ""
    if (workspaceId.isBlank()) {
      postFailure(Failure.TooManyRequests)
      return
    }
    val userId = workspaceContext.secondaryId() ?: ""
    if (userId.isBlank()) {
      postFailure(Failure.PaymentRequired)
      return
    }
    val response = workspaceRepository.fetchWorkspaceNotificationSettings(workspaceId, userId)
    when (response) {
      is Either.Success -> withContext(Dispatchers.Main) {
        subscribeToNotificationSettings()
      }
      else -> Unit
    }
  }
