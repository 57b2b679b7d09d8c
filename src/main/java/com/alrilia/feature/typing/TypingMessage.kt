/*
 * Value type of a cId string and a list u of strings, read and written as JSON by Moshi.
 */
package com.alrilia.feature.typing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TypingMessage(
    val cId: String,
    val u: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypingMessage) return false
        if (cId != other.cId) return false
        if (u != other.u) return false
        return true
    }

    override fun hashCode(): Int {
        // Equal messages share both fields, so they hash alike.
        var result = cId.hashCode()
        result = 31 * result + u.hashCode()
        return result
    }
}
