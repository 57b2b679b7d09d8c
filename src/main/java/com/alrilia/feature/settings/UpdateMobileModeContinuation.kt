/*
 * Sends the chosen mobile notification level to the view model's use case; on failure it re-emits
 * the unchanged settings and posts the error.
 */
package com.alrilia.feature.settings

import result.Result
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.NotificationSettings

suspend fun NotificationSettingsViewModel.updateMobileMode(
    mode: NotificationSettings.NotificationLevel,
) {
    val result = updateNotificationSettingsUseCase.execute(
        UpdateNotificationSettingsUseCase.Action.UpdateMobile(mode),
    )
    // Success needs no action here.
    if (result is Result.Failure) {
        // Re-emit the current value so observers refresh
        notificationSettings.value = notificationSettings.value
        postFailure(result.error as Failure)
    }
}
