/*
 * Loads the emoji catalog from a bundled JSON resource and pairs it with per-workspace
 * frequent-reaction rows kept in a DAO. Reactions fetched from the workspace web API are written
 * to that DAO, and resolveEmojis turns stored rows back into Emoji lists ordered by frequency.
 * Setting workspaceIdFlow switches both specialEmojis and the categories flow to the new workspace
 * through flatMapLatest, which cancels work for the previous id. The categories flow rebuilds the
 * category list on each emission, putting the resolved frequent reactions into the first category.
 */
package emoji

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import app.database.dao.EmojiDao
import app.entity.EmojiEntity
import app.injection.safeWebRequest
import app.workspace.WorkspaceApi
import app.workspace.WorkspacePreferences
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.emoji.Emoji
import com.alrilia.feature.workspace.FrequentReaction
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapLatest
import result.Result
import retrofit2.Retrofit

class EmojiRepository(
    retrofit: Retrofit,
    private val workspaceContext: WorkspacePreferences,
    internal val emojiDao: EmojiDao
) {

    /**
     * The Retrofit service is created on first use, not when the repository is constructed.
     */
    private val serviceLazy = lazy { retrofit.create(WorkspaceApi::class.java) }
    /**
     * Every workspace-dependent flow reads this value, so assigning it moves them all to another
     * workspace; it starts from the active workspace id in preferences.
     */
    val workspaceIdFlow: MutableStateFlow<String> = MutableStateFlow(workspaceContext.getActiveWorkspaceId().orEmpty())

    private val emojisLazy = lazy { loadEmojis() }

    /**
     * Keys wrap the alias in colons, so alias heart is stored under ":heart:"; this lazy parses
     * the resource itself rather than reusing emojisLazy.
     */
    val emojiByAliasLazy: Lazy<Map<String, Emoji>> = lazy { loadEmojis().associateBy { ":${it.alias}:" } }

    val specialEmojis: Flow<List<Emoji>> =
        SpecialEmojiFlow(workspaceIdFlow.flatMapLatest {
            emojiDao.findEmojisByChannel(it)
        }, this)

    /**
     * Reads emojis while the object is being constructed, so it must stay declared after
     * emojisLazy; each suggestion's id is its index in the catalog.
     */
    val suggestions = flowOf(emojis.mapIndexed { index, emoji ->
        MentionableEmoji(
            index, emoji.emoji,
            emoji.alias
        )
    })

    internal val categoriesLazy: Lazy<CategoriesFlow> = lazy {
        // groupBy keeps categories in the order they first appear in the catalog; a category
        // without an icon below throws when this lazy is first read.
        val categories = emojis.groupBy { it.category }.map {
            val icon = when (it.key) {
                "Smileys & Emotion" -> R.drawable.ic_emoji_category_smileys_and_people
                "Food & Drink" -> R.drawable.ic_emoji_category_food_and_drink
                "Recent" -> R.drawable.ic_emoji_category_recent
                "Animals & Nature" -> R.drawable.ic_emoji_category_animals_and_nature
                "Travel & Places" -> R.drawable.ic_emoji_category_travel_and_places
                "Activities" -> R.drawable.ic_emoji_category_activities
                "Symbols" -> R.drawable.ic_emoji_category_symbols
                "Objects" -> R.drawable.ic_emoji_category_objects
                "Flags" -> R.drawable.ic_emoji_category_flags
                "People & Body" -> R.drawable.ic_emoji_category_people_and_body
                else -> throw IllegalArgumentException("Category ${it.key} not supported!")
            }
            EmojiCategory(icon, it.key, it.value)
        }

        // For each workspace id, this refreshes the stored reactions from the network and then
        // resolves one DAO snapshot; a failed request still falls through to whatever rows are
        // already stored.
        val recentFrequentlyUsed =
            workspaceIdFlow.flatMapLatest { workspaceId ->
                suspend {
                    fetchFrequentReactions(workspaceId, "")
                    resolveEmojis(emojiDao.findEmojisByChannel(workspaceId).first())

                }.asFlow()
            }

        CategoriesFlow(
            recentFrequentlyUsed,
            this,
            categories
        )
    }

    val emojis: List<Emoji>
        get() = emojisLazy.value

    val emojiMap: Map<String, Emoji>
        get() = emojiByAliasLazy.value

    suspend fun fetchFrequentReactions(
        workspaceId: String,
        query: String
    ): Result<Failure, List<FrequentReaction>> {
        val result = safeWebRequest {
            serviceLazy.value.getFrequentReactions(workspaceId, query)
        }
        // Only a successful response replaces stored rows; a failure is returned to the caller
        // without touching the DAO.
        if (result is Result.Success) {
            emojiDao.updateEmojis(workspaceId, ArrayList(result.value.map { code ->
                EmojiEntity(
                    workspaceId, code.code, code.frequency
                )
            }))
        }
        return result
    }

    fun getEmojiValue(emojiAlias: String?): String {
        if (emojiAlias.isNullOrBlank()) {
            return ""
        }
        // Every colon is removed before matching, so ":heart:" and "heart" both match; an unknown
        // alias yields an empty string.
        return emojis.firstOrNull { it.alias == emojiAlias.replace(":", "") }?.emoji ?: ""
    }

    private fun loadEmojis(): List<Emoji> {
        workspaceContext.context.resources.openRawResource(R.raw.emoji_26bf59b7_parsed).bufferedReader().use {
            val type = Types.newParameterizedType(List::class.java, Emoji::class.java)
            return Moshi.Builder().build().adapter<List<Emoji>>(type).fromJson(it.readText()) ?: emptyList()
        }
    }

    fun addFrequentReaction(workspaceId: String, code: String) {
        // Inserts with frequency 1.0 only when the code is not stored yet; an existing row's
        // frequency is left unchanged.
        if (emojiDao.countEmojis(workspaceId, code) <= 0) {
            emojiDao.insertEmojis(listOf(EmojiEntity(workspaceId, code, 1.0)))
        }
    }

    // Stored codes are wrapped in colons (":alias:"), which are stripped before matching.
    fun resolveEmojis(it: List<EmojiEntity>) =
        it.sortedWith(ReactionScoreComparator()).mapNotNull { emoji ->
            emojis.firstOrNull { emojiAlias ->
                emojiAlias.alias == emoji.code.substring(1, emoji.code.length - 1)
            }
        }.toCollection(java.util.ArrayList())

    /**
     * Wraps the DAO flow so every emission reaches collectors as resolved Emoji objects.
     */
    private class SpecialEmojiFlow(
        private val upstream: Flow<List<EmojiEntity>>,
        private val repository: EmojiRepository
    ) : Flow<List<Emoji>> {
        override suspend fun collect(collector: FlowCollector<List<Emoji>>) {
            upstream.collect(FallbackFlowCollector(collector, repository))
        }

        private class FallbackFlowCollector(
            private val downstream: FlowCollector<List<Emoji>>,
            private val repository: EmojiRepository
        ) : FlowCollector<List<EmojiEntity>> {
            override suspend fun emit(value: List<EmojiEntity>) {
                // Default reactions when the workspace has no stored ones yet.
                val emojis = value.ifEmpty {
                    // All defaults share frequency 1.0 and the sort is stable, so they keep this
                    // listed order.
                    listOf(
                        EmojiEntity("", ":+1:", 1.0),
                        EmojiEntity("", ":slightly_smiling_face:", 1.0),
                        EmojiEntity("", ":heart:", 1.0),
                        EmojiEntity("", ":white_check_mark:", 1.0),
                        EmojiEntity("", ":eyes:", 1.0)
                    )
                }
                // Codes with no catalog match are dropped, so the emitted list can be shorter than
                // its input.
                val resolvedEmojis = repository.resolveEmojis(emojis)
                downstream.emit(resolvedEmojis)
            }
        }
    }

    /**
     * Combines the frequent-reaction flow with the fixed category list built in categoriesLazy.
     */
    internal class CategoriesFlow(
        private val upstream: Flow<List<Emoji>>,
        private val repository: EmojiRepository,
        private val categories: List<EmojiCategory>
    ) : Flow<List<EmojiCategory>> {
        override suspend fun collect(collector: FlowCollector<List<EmojiCategory>>) {
            upstream.collect(FlatMapSuspendedFlowCollector(collector, categories))
        }

        private class FlatMapSuspendedFlowCollector(
            private val downstream: FlowCollector<List<EmojiCategory>>,
            private val categories: List<EmojiCategory>
        ) : FlowCollector<List<Emoji>> {
            override suspend fun emit(it: List<Emoji>) {
                val result = ArrayList(categories)
                // Copies the list so the shared categories are never changed, then swaps slot 0's
                // emojis while keeping its icon and name; an empty category list throws here.
                result[0] = EmojiCategory(result[0].iconResId, result[0].name, it)
                downstream.emit(result.toList())
            }
        }
    }

}
