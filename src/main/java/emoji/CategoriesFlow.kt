/*
 * Turns a flow of emoji lists into a flow of category lists: each list the upstream emits becomes
 * a "Recent" category, sent downstream after the fixed categories given at construction. Nothing
 * runs until collect is called, and each collect call wraps its collector in a new
 * CategoriesFlowCollector.
 */
package emoji

import com.alrilia.R
import com.alrilia.feature.emoji.Emoji
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoriesFlow(private val upstream: Flow<List<Emoji>>,
                     private val emojisRepository: EmojiRepository,
                     private val recentEmojis: List<EmojiCategory>) :
    Flow<List<EmojiCategory>> {

    class CategoriesFlowCollector(private val downstream: FlowCollector<List<EmojiCategory>>,
                                  private val emojisRepository: EmojiRepository,
                                  private val recentEmojis: List<EmojiCategory>) :
        FlowCollector<List<Emoji>> {


        override suspend fun emit(it: List<Emoji>) {
            // Joins the given categories with a "Recent" category built from each emitted list
            val categories = listOf(
                EmojiCategory(
                    R.drawable.ic_emoji_category_recent,
                    "Recent",
                    it
                )
            )
            // The given categories come first, so with two of them the Recent category is third in
            // every emitted list.
            downstream.emit(recentEmojis + categories)
        }

    }

    override suspend fun collect(collector: FlowCollector<List<EmojiCategory>>) {
        upstream.collect(CategoriesFlowCollector(collector, emojisRepository, recentEmojis))
    }
}
