/*
 * Holds the reaction use cases and shares reaction results through a replaying flow. A failed
 * toggle is passed to postFailure.
 */
package app.di.sync

import app.ui.common2.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class ReactionsViewModel(
    val getMessageReactionsUseCase: GetMessageReactionsUseCase,
    val toggleReactionUseCase: ToggleReactionUseCase,
    val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel() {
    /**
     * With a replay of one, a late collector still gets the latest event, and dropping the oldest
     * means emit never suspends.
     */
    val reactionEvents = MutableSharedFlow<Any>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Adds the reaction with this code, or removes it when the user already reacted with it. */
    fun toggleReaction(code: String, messageId: String, channelId: String) {
        // Only failures are reported; a successful toggle emits nothing here.
        toggleReactionUseCase(ToggleReactionUseCase.Params(code, messageId, channelId)) { outcome ->
            if (outcome is result.Result.Failure) postFailure(outcome.value)
        }
    }
}
