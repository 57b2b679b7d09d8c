/*
 * Runs the snooze-update use case with a zero period and posts any failure to the view model.
 */
package com.alrilia.feature.settings

suspend fun resumeNotificationsCoroutine(viewModel: NotificationSettingsViewModel) {
    viewModel.updateSnoozeUseCase
        .execute(SetSyncPeriodUseCase.Params(0L))
        .onFailure { failure -> viewModel.postFailure(failure) }
}
