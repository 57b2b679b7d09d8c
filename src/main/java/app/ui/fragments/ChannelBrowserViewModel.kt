/*
 * Holds the browser's search text and exposes channels, the mapped repository channel list
 * filtered by that text.
 */
package app.ui.fragments

import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class ChannelBrowserViewModel(
    val channelsRepository: ChannelsRepository,
    val workspaceContext: WorkspacePreferences,
    val workspaceRepository: WorkspaceRepository
) : BaseViewModel() {

    val searchQuery = MutableStateFlow("")

    /**
     * combine waits until both sources have emitted once, then recomputes the filtered list from
     * the latest of each whenever either changes.
     */
    val channels = ChannelListFlow(channelsRepository.channelsFlow).combine(
        searchQuery
    ) { channelList, query ->
        ChannelSearchFilter(channelList, query)
    }
}
