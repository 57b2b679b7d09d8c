/*
 * Passes each emoji it is called with to the picker fragment's deliverResult.
 */
package emoji

import com.alrilia.feature.emoji.Emoji
import com.alrilia.feature.emoji.EmojiPickerDialogFragment

class EmojiClickAction(private val fragment: EmojiPickerDialogFragment) : Function1<Emoji, Unit> {

    override fun invoke(item: Emoji) {
        fragment.deliverResult(item)
    }
}
