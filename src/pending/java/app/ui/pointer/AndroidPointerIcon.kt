/*
 * Wraps a platform pointer icon object so that equality and hash follow the wrapped value, with
 * null hashing to 0.
 */
package app.ui.pointer

/**
 * Platform pointer icon info in Compose UI.
 */
class AndroidPointerIcon(
    val pointerIcon: Any?
) : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never compares equal.
        if (javaClass != other?.javaClass) return false

        other as AndroidPointerIcon

        return pointerIcon == other.pointerIcon
    }

    override fun hashCode(): Int = pointerIcon?.hashCode() ?: 0

    override fun toString(): String = "AndroidPointerIcon(pointerIcon=$pointerIcon)"
}
