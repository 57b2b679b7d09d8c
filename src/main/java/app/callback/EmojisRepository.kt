/*
 * Keeps each workspace's emoji list in memory and exposes views of it as flows tied to the current
 * workspace id. Loading a workspace merges a bundled JSON emoji list with custom emojis fetched
 * from the network, then switches workspaceIdState. That switch makes every derived flow re-read
 * the in-memory map through flatMapLatest. Frequent reactions take a separate path: they are
 * fetched from the workspace API, written through EmojiDao, and read back per workspace by
 * frequentReactionsFlow.
 */
package app.callback

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import app.workspace.WorkspaceApi
import app.workspace.WorkspacePreferences
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.emoji_and_gifs.emoji.CustomEmojiResponse
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.workspace.FrequentReaction
import app.entities.EmojiEntity
import app.entities.FrequentEmojiCodeEntity
import app.entity.EmojiEntity as FrequentEmojiRow
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.database.dao.EmojiDao

class EmojisRepository(
    val workspaceContext: WorkspacePreferences,
    private val emojiDao: EmojiDao,
    private val workspaceApi: WorkspaceApi,
    private val customEmojiApi: CustomEmojiApi
) {

    /**
     * Parsed once, on the first read of value. fetchCustomEmojisAndInsertAllEmojis, the fallback
     * in getEmojiFromEmojiCode and resolveReactionEmojis all share the same list.
     */
    private val allEmojisLazy = lazy {
        // The bundled emoji list, a raw JSON resource; a null parse result becomes an empty list.
        workspaceContext.context.resources.openRawResource(R.raw.emoji_26bf59b7_parsed).bufferedReader().use {
            val type = Types.newParameterizedType(List::class.java, Emoji::class.java)
            (Moshi.Builder().build().adapter<List<Emoji>>(type).fromJson(it.readText()) ?: emptyList()).toMutableList()
        }
    }

    /**
     * The emojis of each workspace (bundled and custom), by workspace id. The database keeps only
     * the frequent_emoji codes, so these rows are held here.
     */
    private val emojiEntities = MutableStateFlow<Map<String, List<EmojiEntity>>>(emptyMap())

    /**
     * Holds the active workspace id read at construction, or "" if there is none, until a
     * workspace's emojis are loaded: then the id of that workspace.
     */
    val workspaceIdState = MutableStateFlow(
        workspaceContext.getActiveWorkspaceId().orEmpty()
    )

    /**
     * When the id changes, flatMapLatest drops the DAO query of the previous workspace, so only
     * rows of the current workspace are emitted.
     */
    val frequentReactionsFlow = workspaceIdState
        .flatMapLatest { emojiDao.findEmojisByChannel(it) }
        .map { rows -> rows.map { FrequentEmojiCodeEntity(it.workspaceId, it.code, it.frequency) } }
        .flowOn(Dispatchers.Default)

    val emojisFlow: Flow<List<EmojiItem>> = workspaceIdState
        .flatMapLatest { workspaceId -> emojiEntities.map { it[workspaceId].orEmpty() } }
        .map { frequents ->
            frequents.map { it.createEmoji() }
        }
        .flowOn(Dispatchers.Default)

    /**
     * Started eagerly in the process-wide lifecycle scope, so it keeps collecting without any
     * subscriber. It holds an empty list until emojisFlow first emits.
     */
    val emojisState = emojisFlow
        .stateIn(
            scope = ProcessLifecycleOwner.get().lifecycleScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    /**
     * Only entries whose category is exactly "Custom emoji" pass. categoryEmojisFlow takes the
     * rest, so the two flows together split every entry of the workspace.
     */
    val customEmojisFlow: Flow<List<CustomEmojiUi>> = workspaceIdState
        .flatMapLatest { workspaceId -> emojiEntities.map { all -> all[workspaceId].orEmpty().filter { it.category == "Custom emoji" } } }
        .map { emojis ->
            emojis.map { emoji ->
                CustomEmojiUi(
                    image = emoji.image,
                    alias = emoji.alias,
                    category = emoji.category,
                    isGif = emoji.isGif
                )
            }
        }
        .flowOn(Dispatchers.Default)

    val categoryEmojisFlow: Flow<List<EmojiItem>> = workspaceIdState
        .flatMapLatest {
            workspaceId -> emojiEntities.map { all -> all[workspaceId].orEmpty().filter { it.category != "Custom emoji" } }
        }
        .map {
            // Arguments are positional: emojiId, category and alias come from the entity, and the
            // remaining four are fixed to "", two empty lists and false.
            it.map { emoji ->
                Emoji(
                    emoji.emojiId,
                    emoji.category,
                    emoji.alias,
                    "",
                    emptyList(),
                    emptyList(),
                    false
                )
            }
        }
        .flowOn(Dispatchers.Default)

    /**
     * Makes one request, with no retry. On failure the map is left as it was. workspaceIdState is
     * not changed here.
     */
    suspend fun fetchCustomEmojis(
        workspaceId: String
    ): Either<Failure, CustomEmojiResponse> {
        val result = safeWebRequest { customEmojiApi.fetchCustomEmojis(workspaceId) }
        if (result is Either.Success) {
            val added = result.value.customEmojis.map { it.toEntity(workspaceId) }
            // Entries whose emojiId appears among the new ones are replaced and the others are
            // kept: old [a, b] with new [b2, c], where b2 shares b's id, gives [a, b2, c]. If the
            // workspace had no entry, the new entry holds only custom emojis.
            // getEmojiFromEmojiCode then no longer falls back to the bundled list for that
            // workspace.
            emojiEntities.update { all -> all + (workspaceId to all[workspaceId].orEmpty().filterNot { old -> added.any { it.emojiId == old.emojiId } } + added) }
        }
        return result
    }

    /**
     * Replaces the workspace's whole entry with bundled plus custom emojis and makes it the
     * current workspace. The bundled list is stored even if every request fails; only the custom
     * part is then left out, and the failure is returned.
     */
    suspend fun fetchCustomEmojisAndInsertAllEmojis(
        workspaceId: String
    ): Either<Failure, CustomEmojiResponse> {
        val retryTimesCounter = Ref.IntRef()
        var customEmojis = safeWebRequest {
            customEmojiApi.fetchCustomEmojis(workspaceId)
        }
        // Up to 3 retries with a growing delay
        while (customEmojis is Either.Failure && retryTimesCounter.element < 3) {
            // Waits grow by 500 ms each time: 500, 1000 and 1500 ms. That gives at most four
            // requests and 3 s of waiting.
            retryTimesCounter.element++
            delay(retryTimesCounter.element * 500L)
            customEmojis = safeWebRequest {
                customEmojiApi.fetchCustomEmojis(workspaceId)
            }
        }

        val allEmojis = allEmojisLazy.value
            .map { it.toEntity(workspaceId) }
            .toMutableList()

        if (customEmojis is Either.Success) {
            allEmojis.addAll(customEmojis.value.customEmojis.map { it.toEntity(workspaceId) })
        }

        // The map is filled before the id switches, so flows tied to workspaceIdState see the new
        // entry on their first read instead of an empty list.
        emojiEntities.update { it + (workspaceId to allEmojis) }
        workspaceIdState.value = workspaceId

        return customEmojis
    }

    /**
     * Uses the same retry scheme as fetchCustomEmojisAndInsertAllEmojis. On success the
     * workspace's frequent rows go to the database in one insertAndDeleteInTransaction call. On
     * failure the database is not touched.
     */
    suspend fun fetchFrequentReactions(
        workspaceId: String,
        userId: String
    ): Either<Failure, List<FrequentReaction>> {
        val retryTimesCounter = Ref.IntRef()
        var frequentReactions = safeWebRequest {
            workspaceApi.getFrequentReactions(workspaceId, userId)
        }
        // Up to 3 retries with a growing delay
        while (frequentReactions is Either.Failure && retryTimesCounter.element < 3) {
            retryTimesCounter.element++
            delay(retryTimesCounter.element * 500L)
            frequentReactions = safeWebRequest {
                workspaceApi.getFrequentReactions(workspaceId, userId)
            }
        }

        if (frequentReactions is Either.Success) {
            val frequentCodes = frequentReactions.value.map { reaction ->
                FrequentEmojiRow(workspaceId, reaction.code, reaction.frequency)
            }
            emojiDao.insertAndDeleteInTransaction(workspaceId, frequentCodes)
        }

        return frequentReactions
    }

    /**
     * Looks only at the current workspace's entry. A code that matches no alias exactly gives
     * null.
     */
    suspend fun getEmojiFromEmojiCode(emojiCode: String?): EmojiItem? {
        if (emojiCode.isNullOrBlank()) return null

        val workspaceId = workspaceIdState.value

        // Stored aliases are wrapped in colons (":alias:"), the form the codes come in. Before the
        // workspace's emojis are loaded, the bundled ones are looked up.
        val entities = emojiEntities.value[workspaceId] ?: allEmojisLazy.value.map { it.toEntity(workspaceId) }
        return entities.firstOrNull { it.alias == emojiCode }?.createEmoji()
    }

    /**
     * Adds a row with frequency 1.0 only when none exists for this workspace and code; an existing
     * row's frequency is left unchanged. The function is not suspending, so both DAO calls run on
     * the caller's thread.
     */
    fun recordFrequentReaction(
        workspaceId: String,
        code: String
    ) {
        if (emojiDao.countEmojis(workspaceId, code) <= 0) {
            val emoji = FrequentEmojiRow(workspaceId, code, 1.0)
            emojiDao.insertEmojis(listOf(emoji))
        }
    }

    fun resolveReactionEmojis(frequent: List<FrequentEmojiCodeEntity>): ArrayList<Emoji> {
        return frequent.mapNotNullTo(arrayListOf()) { frequentCode ->
            val code = frequentCode.code

            // Codes need at least two characters, since the first and last are cut off: ":smile:"
            // becomes "smile".
            val emojiAlias = code.substring(1, code.length - 1)
            val allEmojis = allEmojisLazy.value

            // Matches against the bundled list only, so custom emoji codes resolve to nothing.
            // mapNotNullTo drops codes without a match and keeps the input order for the rest.
            allEmojis.find { it.alias == emojiAlias }
        }
    }

    companion object {
        @JvmStatic
        fun getCategoryIconRes(categoryName: String): Int {
            // Any name not listed, including an empty one, throws IllegalArgumentException, so
            // callers must pass one of these exact strings.
            return when (categoryName) {
                "Custom emoji" -> R.drawable.ic_emoji_category_custom_alrilia
                "Recent" -> R.drawable.ic_emoji_category_recent
                "Smileys & Emotion" -> R.drawable.ic_emoji_category_smileys_and_people
                "People & Body" -> R.drawable.ic_emoji_category_people_and_body
                "Animals & Nature" -> R.drawable.ic_emoji_category_animals_and_nature
                "Food & Drink" -> R.drawable.ic_emoji_category_food_and_drink
                "Travel & Places" -> R.drawable.ic_emoji_category_travel_and_places
                "Activities" -> R.drawable.ic_emoji_category_activities
                "Objects" -> R.drawable.ic_emoji_category_objects
                "Symbols" -> R.drawable.ic_emoji_category_symbols
                "Flags" -> R.drawable.ic_emoji_category_flags

                else -> throw IllegalArgumentException("Category $categoryName not supported!")
            }
        }
    }
}
