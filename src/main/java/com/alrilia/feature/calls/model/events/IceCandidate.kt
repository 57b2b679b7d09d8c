/*
 * Holds one ICE candidate with all three fields optional. It gives value equality, so two
 * instances with the same candidate, line index and mid compare equal and hash alike.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IceCandidate(
    val candidate: String?,
    val sdpMLineIndex: Int?,
    val sdpMid: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IceCandidate) return false

        if (candidate != other.candidate) return false
        if (sdpMLineIndex != other.sdpMLineIndex) return false
        if (sdpMid != other.sdpMid) return false

        return true
    }

    /**
     * Each null field adds 0, so an instance with all fields null hashes to 0. Otherwise the field
     * hashes are folded with the factor 31 in declaration order.
     */
    override fun hashCode(): Int {
        var result = candidate?.hashCode() ?: 0
        result = 31 * result + (sdpMLineIndex?.hashCode() ?: 0)
        result = 31 * result + (sdpMid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IceCandidate(candidate=$candidate, sdpMLineIndex=$sdpMLineIndex, sdpMid=$sdpMid)"
    }
}
