package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment

class SetMessageContentLambda(private val fragment: BaseMessagesFragment<k4.a_2>) : (CharSequence) -> Unit {
    /**
     * Appends to the existing input rather than replacing it.
     */
    override fun invoke(content: CharSequence) = fragment.appendToInput(content)
}
