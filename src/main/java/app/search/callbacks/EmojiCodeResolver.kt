/*
 * Resolves an emoji code to its value through the fragment's emojisRepository on each call.
 */
package app.search.callbacks

import com.alrilia.feature.search.results.messages.MessagesResultFragment

internal class EmojiCodeResolver(private val fragment: MessagesResultFragment) : Function1<String, String> {
    override fun invoke(code: String): String {
        return fragment.emojisRepository.getEmojiValue(code)
    }
}
