/*
 * Wraps an optional call metadata value. Unlike the event classes it extends nothing, and equality
 * and hash depend only on that value, with null hashing to 0.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageMetaEvent(@JvmField val callMeta: CallMetaEvent?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageMetaEvent) return false

        if (callMeta != other.callMeta) return false

        return true
    }

    override fun hashCode(): Int {
        return callMeta?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MessageMetaEvent(cm=$callMeta)"
    }
}
