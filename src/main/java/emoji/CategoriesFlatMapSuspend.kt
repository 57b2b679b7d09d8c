package emoji

import kotlinx.coroutines.flow.map
import com.alrilia.feature.emoji.Emoji
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Forwards everything the flow for the latest value emits to the collector
internal suspend fun EmojiRepository.categoriesFlatMapSuspend(collector: FlowCollector<List<Emoji>>, it: String) {
    // Does not return until the recent-emoji flow completes.
    collector.emitAll(emojiDao.findEmojisByChannel(it).map { resolveEmojis(it) })
}
