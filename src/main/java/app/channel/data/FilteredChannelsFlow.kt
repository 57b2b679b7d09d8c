/*
 * Streams channel search results into a collector, with visibility filters and query fixed at
 * construction and the workspace given per call.
 */
package app.channel.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FilteredChannelsFlow(
  private val repository: ChannelsRepository,
  private val showPublic: Boolean,
  private val showPrivate: Boolean,
  private val showArchived: Boolean,
  private val query: String?
) {
  suspend operator fun invoke(collector: FlowCollector<Any>, workspaceId: String) {
    // A null query is sent as an empty string, and emitAll suspends until the search flow
    // completes.
    collector.emitAll(
      repository.searchChannels(
        workspaceId, query.orEmpty(), showPublic, showPrivate, showArchived
      )
    )
  }
}
