/*
 * Turns a stream of stored draft lists into a stream of draft list items ready for display.
 * Collecting this flow collects the delegate through a private collector, which maps each emitted
 * list and emits the result downstream. Each draft's text and blocks are formatted with the
 * manager's formatter, and the item is tagged with the given chat id.
 */
package app.draft

import app.channel.embedded.DraftMessageEmbedded
import app.drafts.fromJson
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllDraftsFlow(
    private val delegate: Flow<List<DraftMessageEmbedded>>,
    private val manager: DraftMessageManager,
    private val chatId: String
) : Flow<List<DraftMessageItem>> {
    override suspend fun collect(collector: FlowCollector<List<DraftMessageItem>>) {
        delegate.collect(AllDraftsCollector(collector, manager, chatId))
    }

    private class AllDraftsCollector(
        private val flow: FlowCollector<List<DraftMessageItem>>,
        private val manager: DraftMessageManager,
        private val chatId: String
    ) : FlowCollector<List<DraftMessageEmbedded>> {

        override suspend fun emit(value: List<DraftMessageEmbedded>) {
            // Each upstream list yields one downstream list of the same size and order, so an
            // empty list is emitted as an empty list.
            flow.emit(value.map {
                val draftMessage = it.draft

                // Every emission formats all drafts again, with link previews off and edit mode
                // off.
                val spannableText = manager.messageTextFormatter
                    .formatMessageText(
                        messageText = MessageText.fromJson(
                            text = draftMessage.text,
                            blocks = draftMessage.blocks
                        ),
                        showLinkPreviews = false,
                        isEdit = false
                    )

                it.toDraftMessageItem(chatId, spannableText)
            })
        }
    }
}
