/*
 * Turns repository channels into browser items and filters them by a search query kept in a
 * StateFlow.
 */
package app.navigation

import app.channel.data.ChannelsRepository
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class ChannelBrowserViewModel(
    val channelsRepository: ChannelsRepository,
    val workspaceContext: WorkspacePreferences,
    val workspaceRepository: WorkspaceRepository,
) : BaseViewModel() {
    private val searchQuery = MutableStateFlow("")

    /**
     * combine re-emits when either the channel list or the query changes. A blank query passes the
     * list through, and any other query keeps case-insensitive substring matches, so "gen" keeps
     * "General".
     */
    val channelsState: Flow<List<ChannelBrowserItem>> =
        ChannelListFlow(channelsRepository.channelsFlow)
            .combine(searchQuery) { channels, query ->
                if (!query.isBlank()) channels.filter { it.name.contains(query, ignoreCase = true) } else channels
            }
}
