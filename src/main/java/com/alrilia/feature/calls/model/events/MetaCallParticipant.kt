/*
 * Pairs a user id with that user's ParticipantStatus. Value equality over both fields lets lists
 * of participants be compared element by element.
 */
package com.alrilia.feature.calls.model.events

import app.calls.model.ParticipantStatus
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MetaCallParticipant(
    val state: ParticipantStatus,
    val userId: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetaCallParticipant) return false

        if (userId != other.userId) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    /**
     * Labels the fields with their JSON key names, uId and st.
     */
    override fun toString(): String = "MetaCallParticipant(uId=$userId, st=$state)"
}
