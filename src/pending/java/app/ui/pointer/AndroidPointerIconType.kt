/*
 * Identifies a pointer icon by an integer type alone; equality and hash both come from that
 * integer.
 */
package app.ui.pointer

class AndroidPointerIconType(
    val type: Int,
) : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AndroidPointerIconType

        return type == other.type
    }

    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
