/*
 * Sends the chosen mobile notify mode to the settings use case as a SendNotificationToMobile
 * action; on failure the current settings are pushed again and the failure is posted to the view
 * model.
 */
package com.alrilia.feature.settings

import com.alrilia.feature.workspace.NotificationSettings

import result.Result

suspend fun updateWhenToNotifyModeCoroutine(viewModel: NotificationSettingsViewModel, mode: NotificationSettings.MobileNotifyMode) {
    val result = viewModel.updateNotificationSettingsUseCase
            .execute(UpdateNotificationSettingsUseCase.Action.SendNotificationToMobile(mode))
        if (result is Result.Failure) {
            // Re-publish the current settings so the UI drops the change that failed.
            viewModel.notificationSettings.value = viewModel.notificationSettings.value
            viewModel.postFailure(result.value)
        }
}
