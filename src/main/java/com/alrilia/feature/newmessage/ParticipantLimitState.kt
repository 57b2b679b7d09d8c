/*
 * Reports that the participant limit was reached, carrying the participant count.
 */
package com.alrilia.feature.newmessage

sealed interface ParticipantLimitState {

    data class MaximumParticipants(val participantCount: Int) : ParticipantLimitState
}
