/*
 * Emits null into dateEvents, suspending until the emit completes.
 */
package app.notifications

import com.alrilia.feature.settings.NotificationSettingsViewModel

suspend fun NotificationSettingsViewModel.onNotificationUiEventHandled() {
    dateEvents.emit(null)
  }
