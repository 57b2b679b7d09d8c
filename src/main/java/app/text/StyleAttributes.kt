/*
 * Reads a single CSS property from a span's style attribute, case-insensitively and ignoring all
 * whitespace.
 */
package app.text

import app.editor.SpanAttributes
import java.util.regex.Matcher
import java.util.regex.Pattern

object StyleAttributes {

    fun matchStyleProperty(attributes: SpanAttributes, property: String): Matcher {
        val styleValue = attributes.getValue("style") ?: ""
        val normalizedStyle = Pattern.compile("\\s").matcher(styleValue).replaceAll("")
        // property is inserted as raw regex text; for style "color: red; font-size: 12px" and
        // property "font-size", group 1 is "12px".
        val regex = Pattern.compile(
            "(?:;|\\A)" + property + ":(.+?)(?:;|$)",
            Pattern.CASE_INSENSITIVE or Pattern.MULTILINE
        )
        return regex.matcher(normalizedStyle)
    }

    fun getStyleProperty(attributes: SpanAttributes, property: String): String {
        val styleProperty = matchStyleProperty(attributes, property)

        // Returns an empty string when the property is absent.
        return if (styleProperty.find())
            styleProperty.group(1)
        else
            ""
    }
}
