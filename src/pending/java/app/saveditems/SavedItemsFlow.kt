/*
 * Turns a stream of paged saved-item records into a stream of paged UI items by implementing Flow
 * directly. Every upstream emission goes through SavedItemsFlowCollector, which does the
 * conversion and passes the result on.
 */
package app.saveditems

import app.callback.EmojisRepository
import app.channel.embedded.SavedItemEmbedded
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

class SavedItemsFlow(
    private val upstream: Flow<PagingData<SavedItemEmbedded>>,
    private val workspaceContext: WorkspacePreferences,
    private val viewModel: SavedItemsViewModel,
    private val emojisRepository: EmojisRepository,
) : Flow<PagingData<UiSavedItem>> {

    /**
     * Each call collects upstream again with a new converting collector, so separate collectors
     * share only the constructor's dependencies. The call suspends until upstream completes.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<UiSavedItem>>) {
        upstream.collect(
            SavedItemsFlowCollector(
                collector = collector,
                workspaceContext = workspaceContext,
                viewModel = viewModel,
                emojisRepository = emojisRepository,
            )
        )
    }
}
