package app.feature.callbacks

import app.callbacks.Attributes

/**
 * A span that carries HTML attributes.
 */
interface AttributedSpan {
    fun getAttributes(): Attributes

    /** Replaces the carried attributes with those of value. */
    fun setAttributes(value: Attributes) {
        val attributes = getAttributes()
        if (attributes !== value) {
            attributes.clear()
            attributes.putAll(value)
        }
    }
}
