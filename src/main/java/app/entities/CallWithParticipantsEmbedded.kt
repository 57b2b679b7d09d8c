/*
 * Pairs a stored call with user details and builds the call's UI model for one viewing user.
 */
package app.entities

import app.calls.model.CallParticipantInfo
import message.ui.CallInfoItemUI

data class CallWithParticipantsEmbedded(
    val callEntity: CallEntity,
    val participants: List<UserDetailsEntity>
) {
    /**
     * Participants keep the order of callEntity.participants. A participant with no matching user
     * gets a null avatar and name, and if two users share a userId the first one listed wins.
     */
    fun toCallModelForUser(activeUserId: String): CallInfoItemUI {
        // Each call participant is enriched with the avatar and name of the matching user, if known.
        val participantsInfo = callEntity.participants.map { participant ->
            val match =
                participants.firstOrNull { it.userId == participant.workspaceUserId }
            CallParticipantInfo(
                userId = participant.workspaceUserId,
                status = participant.status,
                avatar = match?.avatar,
                name = match?.name
            )
        }.toList()
        // Only activeUserId comes from the caller; every other field is copied from the call
        // entity, with the participants replaced by the enriched list.
        return CallInfoItemUI(
            callId = callEntity.callId,
            messageId = callEntity.messageId,
            workspaceId = callEntity.workspaceId,
            activeUserId = activeUserId,
            type = callEntity.type,
            status = callEntity.status,
            startedAt = callEntity.startedAt,
            endedAt = callEntity.endedAt,
            participants = participantsInfo,
        )
    }

}
