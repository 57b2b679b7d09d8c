/*
 * Converts each emitted page set of saved-item records into UI items and hands it to the
 * downstream collector. It looks up each author's status emoji and drops any item that has neither
 * a message nor a file.
 */
package app.saveditems

import app.callback.EmojisRepository
import app.channel.embedded.SavedItemEmbedded
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map

class SavedItemsFlowCollector(
    private val collector: FlowCollector<PagingData<UiSavedItem>>,
    private val workspaceContext: WorkspacePreferences,
    private val viewModel: SavedItemsViewModel,
    private val emojisRepository: EmojisRepository,
) : FlowCollector<PagingData<SavedItemEmbedded>> {

    override suspend fun emit(value: PagingData<SavedItemEmbedded>) {
        collector.emit(
            value.map { embedded ->
                val statusCode = embedded.message?.user?.customStatus?.code
                // statusCode is null when the message, user or custom status is missing, and the
                // lookup receives that null unchanged.
                val result = emojisRepository.getEmojiFromEmojiCode(statusCode)
                embedded.toSavedItem(workspaceContext, viewModel.workspaceId, result, viewModel.messageTextFormatter)
            }.filter {
                // This check runs on the mapped UI item, not on the original record.
                it.message != null || it.file != null
            },
        )
    }
}
