/*
 * One picker section: its name, its rows and a drawable resource for its icon.
 */
package app.callback

import androidx.annotation.DrawableRes

internal data class EmojiCategory(
    val name: String,
    val emojiItems: List<EmojiMarker>,
    @param:DrawableRes val iconDrawableResourceId: Int
)
