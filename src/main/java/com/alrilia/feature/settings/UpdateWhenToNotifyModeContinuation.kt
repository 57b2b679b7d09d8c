/*
 * Sends the chosen when-to-notify mode as a SendNotificationToMobile action; on failure it
 * refreshes observers and posts the error.
 */
package com.alrilia.feature.settings

import result.Result
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.NotificationSettings

suspend fun NotificationSettingsViewModel.updateWhenToNotifyMode(mode: NotificationSettings.MobileNotifyMode) {
	val result = updateNotificationSettingsUseCase.execute(
		UpdateNotificationSettingsUseCase.Action.SendNotificationToMobile(mode)
	)
	// Nothing is done on success.
	if (result is Result.Failure) {
		// Re-emit the current value so observers refresh
		notificationSettings.value = notificationSettings.value
		postFailure(result.error as Failure)
	}
}
