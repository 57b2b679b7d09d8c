/*
 * Looks up the emoji for the given code and stores the result in pendingStatus.
 */
package app.customstatus

class UpdateStatusEmojiCoroutine(
    private val viewModel: CustomStatusViewModel,
    private val emoji: String,
) {
    suspend operator fun invoke() {
        viewModel.pendingStatus.value = viewModel.emojisRepository.getEmojiFromEmojiCode(emoji)
    }
}
