/*
 * Sends a SetFollowingThreads action with the flag to the settings use case; on failure it emits
 * NoTimeSlot, then posts the failure.
 */
package com.alrilia.feature.settings

import result.Result

suspend fun setNotifyAboutThreadRepliesCoroutine(viewModel: NotificationSettingsViewModel, enabled: Boolean) {
    val result = viewModel.updateNotificationSettingsUseCase.execute(
            UpdateNotificationSettingsUseCase.Action.SetFollowingThreads(enabled)
        )
    if (result is Result.Failure) {
        viewModel.actionChannel.emit(TimeSlot2.NoTimeSlot)
        viewModel.postFailure(result.value)
    }
}
