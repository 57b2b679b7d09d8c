package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment
import androidx.viewbinding.ViewBinding

/**
 * Function1<CharSequence, Unit> - passes the given content to the fragment's input.
 */
private class TextChangeHandler(private val fragment: BaseMessagesFragment<ViewBinding>) : (CharSequence) -> Unit {
    /**
     * Appends, so the text already in the input is kept.
     */
    override fun invoke(p1: CharSequence) {
        fragment.appendMessageText(p1)
    }
}
