/*
 * Turns channel ids into observable notification-settings state and writes a changed mobile
 * preference back. Each id emitted to channelEvents switches the DAO observation to that channel,
 * and each non-null row becomes a ChannelNotificationSettingsState. When the channel has no mobile
 * preference, the repository's workspace-level value is used instead. uiState starts null and is
 * collected eagerly in viewModelScope, so updates do nothing until an id has been emitted and a
 * row has arrived. Repository and use-case failures go to postFailure rather than being thrown.
 */
package channel.notification.settings

import androidx.lifecycle.viewModelScope
import app.channel.SetChannelMutedUseCase
import app.channel.UpdateChannelNotificationSettingsUseCase
import app.channel.data.ChannelsRepository
import app.channel.data.NotificationPreference
import app.channel.data.observeCount
import app.channel.embedded.hasMoreThanTwoMembers
import app.feature.handlers.Either
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import app.database.dao.ChannelsDao

class ChannelNotificationSettingsViewModel(
    channelsDao: ChannelsDao,
    val workspaceContext: WorkspacePreferences,
    val toggleChannelMuteSettingsUseCase: SetChannelMutedUseCase,
    val setChannelNotificationSettingsUseCase: UpdateChannelNotificationSettingsUseCase,
    val channelsRepository: ChannelsRepository,
) : BaseViewModel() {

    /**
     * A replay of one keeps the latest id for collectors that start later, and DROP_OLDEST lets a
     * newer id replace a pending one instead of suspending the emitter.
     */
    val channelEvents = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * flatMapLatest cancels the previous channel's observation when a new id arrives, so the state
     * follows only the latest id.
     */
    private val channelsFlow = channelEvents
        .flatMapLatest { channelsDao.observeCount(channelId = it) }

    /**
     * Null rows are dropped, so uiState keeps its last value instead of going back to null.
     */
    val uiState = channelsFlow
        .mapNotNull { it }
        .map { channelWithTeam ->
            val mobileNotificationPreferenceValue: NotificationPreference? =
                if (channelWithTeam.channel.mobileNotificationPreferences != null) {
                    channelWithTeam.channel.mobileNotificationPreferences
                } else {
                    // A missing active workspace id becomes an empty string before the repository
                    // lookup.
                    val ws = workspaceContext.getActiveWorkspaceId().orEmpty()
                    when (val result = channelsRepository.mapWorkspaceToMobileChannelNotificationSettings(ws)) {
                        is Either.Failure -> {
                            // The failure is reported, but the state is still emitted, with a null
                            // mobile preference.
                            postFailure(result.error)
                            null
                        }

                        is Either.Success -> result.value
                    }
                }

            ChannelNotificationSettingsState(
                id = channelWithTeam.channel.channelId,
                isMuted = channelWithTeam.channel.isMember,
                mobileNotificationPreferences = mobileNotificationPreferenceValue,
                channelName = channelWithTeam.channel.desktopNotificationPreferences,
                isDesktopNotificationsEnabled = channelWithTeam.channel.isMuted,
                isSoundEnabled = channelWithTeam.channel.notifyAboutRepliesInThreads,
                isMentionsOnly = hasMoreThanTwoMembers(channelWithTeam)
            )
        }.stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = null)

    fun updateMobileNotificationPreferences(mobileNotificationPreferences: NotificationPreference) {
        // Does nothing while uiState is still null.
        uiState.value?.let {
            // The params copy the desktop preference, the replies-in-threads flag and the muted
            // flag that the state took from the channel, so only the mobile value differs.
            val params = UpdateChannelNotificationSettingsUseCase.Params(
                channelId = it.id,
                desktop = it.channelName,
                mobile = mobileNotificationPreferences.toString(),
                notifyAboutRepliesInThreads = it.isSoundEnabled,
                muted = it.isDesktopNotificationsEnabled
            )
            // Only failures are handled here; uiState changes only through channelsFlow.
            setChannelNotificationSettingsUseCase(params, { result ->
                if (result is Either.Failure) postFailure(result.error)
            })
        }
    }

}
