/*
 * Holds a thumbnail with a required path and an optional height and width. Equality and hashing
 * cover all three, taking path first.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewThumbnail(
    val height: Int?,
    val path: String,
    val width: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is NewThumbnail) {
            return false
        }
        val newThumbnail: NewThumbnail = other
        if (this.path != newThumbnail.path) {
            return false
        }
        if (this.height != newThumbnail.height) {
            return false
        }
        if (this.width != newThumbnail.width) {
            return false
        }
        return true
    }

    /**
     * For path "a" (hash 97), height 2 and width 3: (97*31 + 2)*31 + 3 = 93282. A null height or
     * width contributes 0.
     */
    override fun hashCode(): Int {
        return (this.path.hashCode() * 31 +
            (this.height?.hashCode() ?: 0)) * 31 + (this.width?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "NewThumbnail(p=" + this.path + ", h=" + this.height + ", w=" +
            this.width + ")"
    }
}
