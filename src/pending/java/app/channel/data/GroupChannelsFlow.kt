/*
 * Emits a workspace's group channels from the repository's channel DAO into a collector, or
 * completes at once without emitting when disabled.
 */
package app.channel.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class GroupChannelsFlow(
  private val repository: ChannelsRepository,
  private val enabled: Boolean,
  private val includeArchived: Boolean,
  private val includeHidden: Boolean
) {
  suspend operator fun invoke(collector: FlowCollector<Any>, workspaceId: String) {
    // The archived and hidden flags go to the DAO unchanged and have no effect when disabled.
    collector.emitAll(
      if (enabled) repository.channelsDao
        .observeGroupChannels(workspaceId, includeArchived, includeHidden) else emptyFlow()
    )
  }
}
