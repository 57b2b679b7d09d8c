/*
 * Launches the reaction continuation on the manager's scope, with a null reaction passed on as
 * empty text.
 */
package calls.group

import kotlinx.coroutines.launch

internal fun GroupCallsManager.updateCallReactionsState(
    reaction: String?,
    participantId: String?,
) {
    val reactionStr = reaction.orEmpty()
    scope.launch { EmitCallReactionContinuation(reactionStr, participantId) }
}
