/*
 * Keeps the edit-channel screen's state and sends description changes to the repository. A channel
 * id pushed into updatesFlow selects which channel to observe, and its rows pass through
 * EditChannelNotNullFlow and EditChannelFlow to become EditChannelItem values in stateFlow.
 */
package channel.edit

import androidx.lifecycle.viewModelScope
import app.channel.data.ChannelsRepository
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.shareIn
import app.database.dao.ChannelsDao
import app.channel.data.observeCount
import app.feature.handlers.Either
import com.alrilia.core.exception.Failure

class EditChannelViewModel(
    internal val channelsRepository: ChannelsRepository,
    channelsDao: ChannelsDao,
    val workspaceContext: WorkspacePreferences
) : BaseViewModel() {
    /**
     * With one replayed value and DROP_OLDEST, an emit never suspends and the newest id is always
     * the one that stateFlow picks up.
     */
    val updatesFlow = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Eager sharing starts collecting during construction, so updatesFlow must be declared above
     * this. flatMapLatest drops the previous channel's observation whenever a new id arrives.
     */
    val stateFlow =
        EditChannelFlow(
            upstream = EditChannelNotNullFlow(
                updatesFlow.flatMapLatest(channelsDao::observeCount)
            ),
            viewModel = this
        ).shareIn(viewModelScope, SharingStarted.Eagerly)

    fun updateDescription(
            channel: EditChannelItem,
            description: String,
            callback: (Boolean) -> Unit
    ) {
        // If the description is unchanged, the repository is not called and the callback gets true
        // at once.
        if (description != channel.description) {
            launchInScope({
                channelsRepository.setDescription(
                        channel.id,
                        description
                )
            }, callback)
        } else {
            callback.invoke(true)
        }
    }

    /** Runs [block] in the view model scope and reports to [callback] whether it succeeded. */
    private fun launchInScope(block: suspend () -> Either<Failure, Unit>, callback: (Boolean) -> Unit) {
        // Only an Either.Right result counts as success; any Left failure reports false.
        withScope(block = block) { callback(it is Either.Right) }
    }
}
