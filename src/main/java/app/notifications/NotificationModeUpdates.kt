@file:JvmName("NotificationModeUpdates")

package app.notifications

import androidx.lifecycle.viewModelScope
import com.alrilia.feature.settings.NotificationSettingsViewModel
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase
import com.alrilia.feature.workspace.NotificationSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Stores [mode] as the mobile notification level, on IO in the view model's scope.
 */
fun NotificationSettingsViewModel.updateMobileMode(mode: NotificationSettings.NotificationLevel): Job =
    viewModelScope.launch(Dispatchers.IO) {
        updateNotificationSettingsUseCase.run(UpdateNotificationSettingsUseCase.Action.UpdateMobile(mode))
    }

/**
 * Stores [mode] as the rule for when notifications go to the phone, on IO in the view model's
 * scope.
 */
fun NotificationSettingsViewModel.updateWhenToNotifyMode(mode: NotificationSettings.MobileNotifyMode): Job =
    viewModelScope.launch(Dispatchers.IO) {
        updateNotificationSettingsUseCase.run(UpdateNotificationSettingsUseCase.Action.SendNotificationToMobile(mode))
    }
