/*
 * Groups a list of emojis under one page id, compared by value.
 */
package app.emoji.picker

import com.alrilia.feature.emoji.Emoji

data class EmojiPage(val id: String, val emojis: List<Emoji>)
