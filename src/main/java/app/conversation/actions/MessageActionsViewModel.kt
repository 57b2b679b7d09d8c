/*
 * Turns the user's frequent reactions into suggested reaction emojis, with a fixed fallback set,
 * and relays messages to forward through a shared flow. Suggestions are combined on the injected
 * IO dispatcher and kept as state while subscribed, starting from an empty list.
 */
package app.conversation.actions

import androidx.lifecycle.viewModelScope
import app.callback.EmojisRepository
import app.entities.FrequentEmojiCodeEntity
import app.ui.base.BaseViewModel
import com.alrilia.feature.workspace.WorkspaceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MessageActionsViewModel @Inject constructor(
	private val workspaceRepository: WorkspaceRepository,
	private val emojiRepository: EmojisRepository,
	private val dispatcherIO: CoroutineDispatcher,
) : BaseViewModel() {

	/**
	 * Suggested reaction emojis: the frequently used ones, or a default set when there are none
	 */
	val suggestedReactionsFlow =
		combine(
			emojiRepository.frequentReactionsFlow,
			emojiRepository.emojisFlow
		) { frequent, allEmojis ->
			if (frequent.isEmpty()) {
				emojiRepository.resolveReactionEmojis(
					listOf(
						FrequentEmojiCodeEntity("", ":+1:", 1.0),
						FrequentEmojiCodeEntity("", ":slightly_smiling_face:", 1.0),
						FrequentEmojiCodeEntity("", ":heart:", 1.0),
						FrequentEmojiCodeEntity("", ":white_check_mark:", 1.0),
						FrequentEmojiCodeEntity("", ":eyes:", 1.0),
					)
				)
			} else {
				// Keeps the frequent order and drops codes with no matching alias: frequent codes
				// a and b with only b known yields just b, and an all-unmatched list yields empty,
				// not the fallback set.
				frequent.mapNotNull { frequentEmojiCode ->
					allEmojis.find { emoji -> frequentEmojiCode.code == emoji.alias }
				}
			}
		}.flowOn(dispatcherIO)
		.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

	/** Messages the user asked to forward; the screen showing them opens the share screen. */
	val sharedMessage = kotlinx.coroutines.flow.MutableSharedFlow<UiMessageItem>(extraBufferCapacity = 1)

	fun forward(message: UiMessageItem) {
		// tryEmit does not suspend; with no collector the message is lost, and when the one buffer
		// slot is still taken it returns false and the message is dropped.
		sharedMessage.tryEmit(message)
	}

}
