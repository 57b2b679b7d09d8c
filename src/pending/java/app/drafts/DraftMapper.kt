/*
 * Sits between a flow of stored drafts and a downstream collector: each draft, or null, refreshes
 * the view model's draftFiles and becomes a list item before it is passed on.
 */
package app.drafts

import app.oblanex.ListConverter
import app.thread.TextHelper
import app.channel.update.ChannelType
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.database.embedded.DraftMessage
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import kotlinx.coroutines.flow.FlowCollector

class DraftMapper<T>(
    private val downstream: FlowCollector<T>,
    private val viewModel: DraftMessageViewModel
) : FlowCollector<DraftMessage?> {
    override suspend fun emit(value: DraftMessage?) {
        // Only upload jobs that are still pending are shown next to the uploaded files
        val uploadFiles = ListConverter.toArrayList(value?.uploadJobs.orEmpty().filter { it.status == "pending" })
        // Uploaded files are mapped first and pending upload jobs are appended after them; a null
        // draft leaves an empty list.
        viewModel.draftFiles = TextHelper.mapToSegments(value?.uploadedFiles.orEmpty()) + uploadFiles
        // A null draft gives a null item, which is still emitted; a draft with no channel gets
        // null channel id and name.
        val draftMessageItem = value?.let {
            DraftMessageItem(
                it.draft.id,
                it.channel?.channelId,
                it.channel?.name,
                it.draft.threadId,
                MessageText(it.draft.text.orEmpty(), it.draft.blocks),
                it.uploadedFiles,
                it.draft.timestamp,
                ChannelType.Public,
                null,
                "",
                it.uploadJobs
            )
        }

        downstream.emit(draftMessageItem as T?)
    }
}
