package app.text

/**
 * True for whitespace characters (spaces, tabs, line breaks).
 */
val Char.isBlankChar: Boolean
    get() = isWhitespace()
