package app.text

/** Patterns of the text the app writes into system messages (joined and left channel). */
object SystemMessagePatterns {
    /**
     * A placeholder written as "<<%text>>", e.g. the count of other users; group 1 is the text.
     */
    val placeholderRegex = Regex("<<%(.+?)>>")
}
