/*
 * Holds a selected pager position with the list of all emoji codes.
 */
package reactions

data class PageSelected(
    val position: Int,
    val allEmojiCodes: List<String>,
)
