/*
 * Exposes the notification settings of one selected channel as a StateFlow and passes user changes
 * on to use cases. selectChannel pushes an id into a replaying flow, and each new id switches the
 * database observation to that channel. Every row it emits becomes a ChannelSettingsState, with
 * the mobile level filled in from workspace settings when the channel has none. Updates read the
 * loaded state, so they do nothing until a channel is selected and its row arrives. Failures go to
 * postFailure.
 */
package app.channel.settings

import androidx.lifecycle.viewModelScope
import app.channels.MuteChannelUseCase
import app.channels.UpdateChannelNotificationSettingsUseCase
import app.database.dao.ChannelsDao
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import channel.data.NotificationLevel
import com.alrilia.feature.database.embedded.isGroupDirectChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ChannelNotificationSettingsViewModel(
    channelsDao: ChannelsDao,
    private val workspaceContext: WorkspacePreferences,
    private val toggleChannelMuteSettingsUseCase: MuteChannelUseCase,
    private val setChannelNotificationSettingsUseCase: UpdateChannelNotificationSettingsUseCase,
    private val channelsRepository: ChannelsRepository
) : BaseViewModel() {

    /**
     * Replays only the most recent channel id and drops the oldest on overflow, so tryEmit in
     * selectChannel never fails and a late collector still gets the current selection.
     */
    private val fetchRequests = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Collected eagerly from view model creation and null until a channel is selected and its row
     * is found. flatMapLatest cancels the previous channel's observation when a new id arrives,
     * and filterNotNull keeps the last state when the row is missing.
     */
    val settingsState = fetchRequests
        .flatMapLatest { channelId ->
            channelsDao.observeChannelById(channelId)
        }
        .filterNotNull()
        .map { channelWithUsers ->
            val channel = channelWithUsers.channel
            // Stays null when the workspace mapping fails, since the failure branch only posts the
            // error.
            var mobileNotificationPreferences: NotificationLevel? = null
            val channelPreferences = channel.mobileNotificationPreferences
            // Without a channel-specific setting, the workspace's mobile setting is used
            if (channelPreferences != null) {
                mobileNotificationPreferences = channelPreferences
            } else {
                channelsRepository.mapWorkspaceToMobileChannelNotificationSettings(workspaceContext.getActiveWorkspaceId() ?: "")
                    .fold(::postFailure) { levels ->
                        mobileNotificationPreferences = levels
                    }
            }
            // Rebuilt on every database emission, so the state follows later changes to the stored
            // channel.
            ChannelSettingsState(
                channel.channelId,
                channel.isMember,
                mobileNotificationPreferences,
                channel.desktopNotificationPreferences,
                channel.isMuted,
                channel.notifyAboutRepliesInThreads,
                channelWithUsers.isGroupDirectChannel()
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Does nothing while no state is loaded. The other fields come from the current snapshot, and
     * the level is sent as its toString text.
     */
    fun updateNotificationPreferences(mobileNotificationPreferences: NotificationLevel) {
        settingsState.value?.let {

            val params = UpdateChannelNotificationSettingsUseCase.Params(
                it.id,
                it.channelName,
                mobileNotificationPreferences.toString(),
                it.notifyOnAllMessages,
                it.notifyOnMention,
            )

            setChannelNotificationSettingsUseCase(params) { result ->
                result.fold(::postFailure, UnitIgnoreConsumer)
            }
        }
    }

    /** Starts observing the settings of this channel. */
    fun selectChannel(channelId: String) {
        fetchRequests.tryEmit(channelId)
    }

    /** Takes the channel out of mute; failures go to postFailure. */
    fun unmuteChannel(channelId: String) {
        toggleChannelMuteSettingsUseCase(MuteChannelUseCase.Params(channelId, false)) { result ->
            result.fold(::postFailure, UnitIgnoreConsumer)
        }
    }

    /** The settings screen always edits the channel whose state is loaded, so only the level is passed on. */
    fun updateNotificationLevel(channelId: String, level: NotificationLevel) {
        updateNotificationPreferences(level)
    }

    suspend fun fetchChannel(channelId: String) = channelsRepository.getChannel(workspaceContext.getActiveWorkspaceId() ?: "", channelId)

}
