/*
 * Holds a named group of emojis with its drawable icon. Two categories are equal when their name,
 * emoji list and icon are all equal.
 */
package emoji

import androidx.annotation.DrawableRes
import com.alrilia.feature.emoji.Emoji

class EmojiCategory(@DrawableRes val iconResId: Int, val name: String, val emojis: List<Emoji>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmojiCategory) return false
        return name == other.name && emojis == other.emojis && iconResId == other.iconResId
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, combined with the factor 31, so equal categories
        // get equal hashes.
        var result = name.hashCode()
        result = result * 31 + emojis.hashCode()
        return result * 31 + iconResId.hashCode()
    }

    override fun toString(): String =
        "EmojiCategory(name=$name, emojis=$emojis, iconDrawableResourceId=$iconResId)"
}
