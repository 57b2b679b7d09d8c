/*
 * Builds the mention markup for a user id and narrows a list of mention candidates to those
 * matching a typed query. Names and handles are split into words, a candidate is kept when any
 * word contains the query, and survivors are sorted by position.
 */
package app.workspace.factories

import app.list2.ItemList
import app.text.links.stripDiacritics
import app.text2.TaggedString

object MentionUtils {

    private class MentionComparator : Comparator<Mention> {
        override fun compare(a: Mention?, b: Mention?): Int {
            // compareValues puts a null position before any non-null one, so unpositioned mentions
            // come first.
            return compareValues(a?.position, b?.position)
        }
    }

    fun formatMention(userId:String):String{
        return "<<@${userId}>>"
    }

    fun filterMentions(
        query: TaggedString,
        availableMentions: List<Mention>,
    ): ItemList {
        val search = query.keywords.stripDiacritics()
        return ItemList(
            availableMentions
                .filter {
                    val name = it.name.stripDiacritics()
                    val handle = it.handle?.stripDiacritics()
                    // Runs of whitespace, underscores or hyphens separate words, so "jane_doe"
                    // yields "jane" and "doe", and "an" matches through "jane".
                    val nameWords = name.split("[\\s_-]+".toRegex())
                    val handleWords = handle?.split("[\\s_-]+".toRegex())
                    nameWords.any { it.contains(search, ignoreCase = true) } ||
                            handleWords?.any { it.contains(search, ignoreCase = true) } ?: false
                }
                .sortedWith(MentionComparator())
        )
    }
}
