/*
 * Formats a message text through the view model's formatter, using two flags from the caller, and
 * stores the result in the view model's shared message text.
 */
package app.conversation.share

import com.alrilia.feature.conversation.data.MessageText

class FormatSharedMessageCoroutine(
    private val viewModel: MessageShareViewModel,
    private val messageText: MessageText,
    private val firstOption: Boolean,
    private val secondOption: Boolean,
) {
    suspend fun format() {
        val formattedMessage = viewModel
            .messageTextFormatter
            .formatMessageText(messageText, firstOption, secondOption)
        viewModel.sharedMessageText.value = formattedMessage
    }
}
