/*
 * Single-method callback, usable as a lambda, that receives a picked emoji.
 */
package emoji

import com.alrilia.feature.emoji.Emoji

fun interface EmojiPickListener {
    fun onEmojiPicked(item: Emoji)

}
