/*
 * Holds one thumbnail of a shared message file: an optional height and width and a required path.
 * Equality and hashing cover all three values, taken in the order height, path, width.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewSharedMessageFileThumbnail(
    val height: Int?,
    val path: String,
    val width: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is NewSharedMessageFileThumbnail) {
            return false
        }
        val newSharedMessageFileThumbnail: NewSharedMessageFileThumbnail = other
        if (this.height != newSharedMessageFileThumbnail.height) {
            return false
        }
        if (this.path != newSharedMessageFileThumbnail.path) {
            return false
        }
        if (this.width != newSharedMessageFileThumbnail.width) {
            return false
        }
        return true
    }

    /**
     * For height 2, path "a" (hash 97) and width 3: (2*31 + 97)*31 + 3 = 4932. A null height or
     * width counts as 0.
     */
    override fun hashCode(): Int {
        return ((this.height?.hashCode() ?: 0) * 31 +
            this.path.hashCode()) * 31 + (this.width?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "NewSharedMessageFileThumbnail(h=" + this.height + ", p=" + this.path + ", w=" +
            this.width + ")"
    }
}
