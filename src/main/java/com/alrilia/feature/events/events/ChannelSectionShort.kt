/*
 * Plain value holding one channel section as sent in section-list events, with equality, hashing
 * and toString written out by hand.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChannelSectionShort(
    val order: Int,
    val channelSectionId: String,
    val title: String,
    val label: String,
    val icon: String
) {

    /**
     * Two sections are equal only when all five fields match; order is compared last.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChannelSectionShort) {
            return false
        }
        if (channelSectionId != other.channelSectionId) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        return order == other.order
    }

    /**
     * Folds the same five fields that equals checks by multiplying by 31 at each step, so equal
     * objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = channelSectionId.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + label.hashCode()
        result = result * 31 + icon.hashCode()
        return result * 31 + order.hashCode()
    }

    override fun toString(): String =
        "ChannelSectionShort(csId=$channelSectionId, t=$title, l=$label, i=$icon, o=$order)"
}
