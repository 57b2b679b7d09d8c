package app.strings

/** The text up to the first space, or the whole text when it has none. */
fun String.firstWord(): String = substringBefore(' ')
