package app.chat

import app.listadapter.ItemList
import app.text.links.stripDiacritics
import app.workspace.factories.Mention
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.tokenization.QueryToken

/**
 * Filtering of mention suggestions for the query typed after '@' or '#', and the mention filters of
 * the search query ("from:@name", "in:#channel").
 */
object MentionsHelper {

    /**
     * Keeps the mentions whose name or handle has a word (split on whitespace, '_' and '-') that
     * contains the keywords, ignoring case and diacritics; mentions with a position come in that
     * order, after those without one.
     */
    fun filterMentions(token: QueryToken, mentions: List<Mention>): ItemList =
        ItemList(matching(token.keywords, mentions))

    /** The matching mentions as the editor's suggestions result for this token. */
    fun buildSuggestions(token: QueryToken, mentions: List<Mention>): SuggestionsResult =
        SuggestionsResult(token, matching(token.keywords, mentions))

    /**
     * "from:@john" with prefix "from:" gives "john"; the search field's mention markup
     * "from:<<@id>>" gives "id".
     */
    fun trimMentionPrefix(text: String, prefix: String): String =
        text.removePrefix(prefix).removePrefix("<<").removeSuffix(">>").trimStart('@', '#')

    private fun matching(keywords: String, mentions: List<Mention>): List<Mention> {
        val search = keywords.stripDiacritics()
        val separators = "[\\s_-]+".toRegex()
        return mentions
            .filter {
                it.name.stripDiacritics().split(separators).any { word -> word.contains(search, ignoreCase = true) } ||
                    it.handle?.stripDiacritics()?.split(separators)?.any { word -> word.contains(search, ignoreCase = true) } ?: false
            }
            .sortedWith { a, b -> compareValues(a.position, b.position) }
    }
}
