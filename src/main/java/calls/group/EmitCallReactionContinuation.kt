/*
 * Turns a participant's reaction into a CallReactionUI and hands it to the manager's reaction
 * processor. The reaction is recorded as that participant's current state and queued for emission.
 * The processor's expiration and emission loops are launched on demand, so a reaction that arrives
 * after either loop has stopped starts it again.
 */
package calls.group

import kotlinx.coroutines.launch
import app.call.ui.CallReactionUI

internal class EmitCallReactionContinuation(
    override val manager: GroupCallsManager,
    val participantId: String,
    val reactionType: String,
) : CallContinuation(manager) {

    override suspend fun run() {
        // Unknown participants and unknown reaction types are dropped silently, before any
        // processor state is touched.
        val participant = manager.findParticipant(participantId) ?: return
        val metadata = participant.getMetadata()
        val emoji = manager.emojiRepository.findEmoji(reactionType) ?: return

        val reaction = CallReactionUI(
            participantId = participantId,
            participantName = metadata?.fallbackName,
            emoji = emoji,
            isMe = manager.localUserId == participantId
        )

        val processor = manager.reactionsEventProcessor
        // The latest reaction of a participant replaces the previous one
        processor.reactionStates[reaction.participantId] =
            ReactionsEventProcessor.ReactionState(6, reaction.unicodeEmoji)
        // A job that was never launched is null, and null != true, so that case launches the loop
        // too; a job that is still active is left running and not duplicated.
        if (processor.expirationJob?.isActive != true) {
            processor.expirationJob = processor.scope.launch { processor.runExpirationLoop() }
        }
        processor.reactionQueue.add(reaction)
        if (processor.emissionJob?.isActive != true) {
            processor.emissionJob = processor.scope.launch { processor.runEmissionLoop() }
        }
    }
}
