/*
 * Watches the channel whose id was last sent to events, exposes it as an edit item, and saves name
 * and description changes. Sending a new id switches to that channel. The state starts as null and
 * stays null until a non-null channel arrives.
 */
package app.ui.clicks

import androidx.lifecycle.viewModelScope
import app.database.dao.ChannelsDao
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import result.Result

@OptIn(ExperimentalCoroutinesApi::class)
class EditChannelViewModel(
    private val channelsRepository: ChannelsRepository,
    channelsDao: ChannelsDao,
    val workspaceContext: WorkspacePreferences
) : BaseViewModel() {

    /**
     * Replay of one with drop-oldest keeps only the latest id, so emits never suspend and a late
     * collector still gets that id.
     */
    val events = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val state: StateFlow<EditChannelItem?> = ChannelItemFlow(
        NonNullChannelFlow(events.flatMapLatest { channelId -> channelsDao.observeChannelById(channelId) }),
        this
    ).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun updateName(channel: EditChannelItem, name: String, description: String, done: (Boolean) -> Unit) {
        withScope(work = { channelsRepository.renameChannel(channel.id, name) }) {
            if (it is Result.Success<*>) {
                // The description is saved only after the rename succeeds; a failed rename skips
                // that step and reports false.
                updateDescription(channel, description, done)
            } else {
                done.invoke(false)
            }
        }
    }

    fun updateDescription(item: EditChannelItem, description: String, done: (Boolean) -> Unit) {
        // An unchanged description skips the repository call and reports success.
        if (description != item.description) {
            withScope(work = { channelsRepository.setDescription(item.id, description) }) {
                done.invoke(it is Result.Success<*>)
            }
        } else {
            done.invoke(true)
        }
    }
}
