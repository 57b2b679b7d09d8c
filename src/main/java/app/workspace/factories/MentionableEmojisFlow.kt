/*
 * Wraps a flow of emoji lists and turns each upstream list into a list of MentionableEmoji
 * entries. Each entry is paired with its index in that list, and the result is emitted downstream
 * as one list.
 */
package app.workspace.factories

import app.callback.EmojiItem
import app.callback.MentionableEmoji
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MentionableEmojisFlow(
    private val upstream: Flow<List<EmojiItem>>,
) : Flow<List<MentionableEmoji>> {

    override suspend fun collect(collector: FlowCollector<List<MentionableEmoji>>) {
        upstream.collect(
            MentionableEmojisCollector(
                collector,
            )
        )
    }

    private class MentionableEmojisCollector(
        private val downstream: FlowCollector<List<MentionableEmoji>>,
    ) : FlowCollector<List<EmojiItem>> {
        /**
         * Indexes restart at 0 for every emission, so an index is only meaningful within the list
         * it came from.
         */
        override suspend fun emit(value: List<EmojiItem>) =
            value.mapIndexed { index, emojiItem -> MentionableEmoji(index, emojiItem) }
                .let { downstream.emit(it) }

    }
}
