package app.editor

import org.xml.sax.Attributes
import org.xml.sax.helpers.AttributesImpl

/**
 * The HTML attributes a span of the editor carries, e.g. style or the emoji alias.
 */
class SpanAttributes(attributes: Attributes = AttributesImpl()) : AttributesImpl(attributes) {

    /** Sets the attribute, adding it when it is not there yet. */
    fun put(key: String, value: String) {
        val index = getIndex(key)
        if (index == -1) {
            addAttribute("", key, key, "string", value)
        } else {
            setValue(index, value)
        }
    }
}
