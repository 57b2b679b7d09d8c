/*
 * Sits between a flow of raw paged search messages and a downstream collector, converting each
 * page to display items before forwarding it.
 */
package app.search

import androidx.paging.PagingData
import androidx.paging.map
import app.chat.embedded.SearchMessageEmbedded
import kotlinx.coroutines.flow.FlowCollector

class SearchedMessagesFlowMapper(
  private val upstream: FlowCollector<PagingData<SearchMessageItem>>,
  private val repository: SearchRepository,
) : FlowCollector<PagingData<SearchMessageEmbedded>> {
  override suspend fun emit(value: PagingData<SearchMessageEmbedded>) {
    // Each emitted PagingData gets its own mapper instance.
    val mapped = value.map(SearchedMessagesMapper(repository)::map)
    upstream.emit(mapped)
  }
}
