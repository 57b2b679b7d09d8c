/*
 * Regex patterns for backtick-delimited code text, one requiring a U+2063 marker on each side.
 */
package app.richtext2

import java.util.regex.Pattern

internal object CodePatterns {
    val CODE_SPAN_REGEX = Regex("\u2063`(.*?)`\u2063")
    private val CODE_SPAN_PATTERN = Pattern.compile("""`(.*?)`""")
}
