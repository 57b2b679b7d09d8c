/*
 * Builds emoji list state from repository flows. The categories flow combines its inputs in steps:
 * frequent reactions matched to emojis, then grouped repository categories, then a trailing
 * custom-emoji category, all wrapped in one EmojiContainer. queriedEmojis filters emojis by the
 * normalized text in queryState and puts matches at index zero first. Both flows run on the IO
 * dispatcher and stay shared for five seconds after their last subscriber leaves. Query changes
 * and custom-emoji fetches are handed to action objects launched in viewModelScope.
 */
package app.callback

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.alrilia.R
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.launch
import app.callback.EmojiCategoryNameItem
import app.callback.CustomEmojiUi

internal class EmojiViewModel(
    val workspaceContext: WorkspacePreferences,
    val emojiRepository: EmojisRepository,
    dispatcherIO: CoroutineDispatcher,
) : BaseViewModel() {

    /**
     * Holds the trimmed, lowercased query written by QueryChangedAction; it starts empty, and
     * since every string contains the empty string, every Emoji and CustomEmojiUi passes the
     * filter until a query is typed.
     */
    val queryState = MutableStateFlow("")

    /**
     * The result is ordered as the frequently used category first, then repository categories in
     * first-appearance order (groupBy keeps insertion order), then custom emoji last. Each
     * category's item list starts with its name header.
     */
    internal val categories =
        combine(
            emojiRepository.emojisFlow,
            emojiRepository.frequentReactionsFlow,
        ) { emojis, frequent ->
            val frequentEmojis =
                frequent
                    .mapNotNull { emoji -> emojis.firstOrNull { emoji.code == it.alias } }
                    .take(7)

            // Reactions are matched by code against each emoji's alias, unmatched ones are
            // dropped, and only the first seven matches survive, so ten reactions with two
            // unmatched yield seven items.
            val items = listOf(EmojiCategoryNameItem("Frequently used")) + frequentEmojis.map { EmojiValueItem(it) }
            // Wrapped in a one-element list so the next step can prepend it to the grouped
            // categories; with no frequent matches it still appears with only its header.
            listOf(EmojiCategory("Frequently used", items, R.drawable.ic_emoji_category_recent))
        }
            .combine(emojiRepository.categoryEmojisFlow) { recentlyUsedCategory, _categories ->
                recentlyUsedCategory + _categories
                    .groupBy { it.category }
                    .map { (category, emojis) ->
                        val items = listOf(EmojiCategoryNameItem(category)) + emojis.map { EmojiValueItem(it) }
                        EmojiCategory(category, items, EmojisRepository.getCategoryIconRes(category))
                    }
            }
            .combine(emojiRepository.customEmojisFlow) { allEmojis, customEmojis ->
                val items = listOf(EmojiCategoryNameItem("Custom emoji")) + customEmojis.map { EmojiValueItem(it) }
                // Always appended, even when customEmojis is empty, in which case the category
                // holds just its header.
                val customCategory =
                    EmojiCategory("Custom emoji", items, EmojisRepository.getCategoryIconRes("Custom emoji"))
                EmojiContainer(allEmojis + customCategory)
            }
            .flowOn(dispatcherIO)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), EmojiContainer(emptyList()))

    /**
     * Filtering matches substrings: an Emoji checks its tags plus its alias, a CustomEmojiUi
     * checks only its alias, and other types are excluded. sortedWith is stable, so repository
     * order is kept within each rank.
     */
    val queriedEmojis =
        combine(
            emojiRepository.emojisFlow,
            queryState,
        ) { emojis, query ->
            emojis.filter { emojiItem ->
                when (emojiItem) {
                    is Emoji -> (emojiItem.tags + emojiItem.alias).any { it.contains(query) }
                    is CustomEmojiUi -> emojiItem.alias.contains(query)
                    else -> false
                }
            }.sortedWith(compareBy { emojiItem ->
                val indexOf = when (emojiItem) {
                    is Emoji -> (emojiItem.tags + emojiItem.alias).indexOfFirst { it.contains(query) }
                    is CustomEmojiUi -> emojiItem.alias.indexOf(query)
                    else -> -1
                }

                // Matches found at the first position come first
                when (indexOf) {
                    // Example with query "smile": an Emoji whose first tag contains it gets 0,
                    // while a CustomEmojiUi with alias "big_smile" has index 4 and gets 1.
                    0 -> 0
                    else -> 1
                }
            })
        }
            .flowOn(dispatcherIO)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The action normalizes the text before it reaches queryState, so queriedEmojis always
     * compares against trimmed lowercase input.
     */
    fun onQueryChanged(query: String) {
        viewModelScope.launch { QueryChangedAction(this@EmojiViewModel, query).run() }
    }

    /**
     * Runs in viewModelScope, so the fetch is cancelled if the view model is cleared first.
     */
    fun fetchCustomEmojis() {
        viewModelScope.launch { FetchCustomEmojisAction(this@EmojiViewModel).fetch() }
    }
}
