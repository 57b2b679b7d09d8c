package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment
import k4.a_2

/**
 * Function1<CharSequence, Unit> - passes the given content to the fragment's input.
 */
private class TextChangeHandler(private val fragment: BaseMessagesFragment<a_2>) : (CharSequence) -> Unit {
    /**
     * Appends, so the text already in the input is kept.
     */
    override fun invoke(p1: CharSequence) {
        fragment.appendToInput(p1)
    }
}
