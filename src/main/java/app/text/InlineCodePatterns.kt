/*
 * Finds inline code: backtick-quoted text wrapped in U+2063, capturing the shortest content.
 */
package app.text

object InlineCodePatterns {
    val inlineCodeRegex = Regex("\u2063`(.*?)`\u2063")
}
