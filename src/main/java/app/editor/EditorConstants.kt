package app.editor

/**
 * Each invisible mark has both a Char and a String form, so callers can compare single characters
 * or search and insert text without converting.
 */
object EditorConstants {
    const val BOM = "\uFEFF"

    const val NARROW_NO_BREAK_SPACE = "\u202F"
    const val ZERO_WIDTH_SPACE_CHAR = '\u200B'
    const val ZERO_WIDTH_SPACE = "\u200B"
    const val OBJECT_REPLACEMENT_CHAR = '\uFFFC'
    const val OBJECT_REPLACEMENT = "\uFFFC"
    const val NEWLINE_CHAR = '\n'
    const val NEWLINE = "\n"
    const val ZERO_WIDTH_CHAR = '\u200B'
    const val ZERO_WIDTH_STRING = "\u200B"

    /** The invisible separator the editor puts around inline markers and after line breaks. */
    const val TEXT_DELIMITER_CHAR = '\u2063'
    const val TEXT_DELIMITER = "\u2063"

    /** The line break that ends a paragraph of the editor text. */
    const val TRAILING_DELIMITER = NEWLINE
    /**
     * Labels are lowercase and have no leading dot.
     */
    val topLevelDomains = listOf(
        "com", "gov", "net", "org", "int", "edu", "mil", "xyz", "io", "me", "link", "page",
        "tv", "app", "biz", "blog", "wiki", "dev", "shop", "help", "info", "digital", "fm", "music", "news",
        "store", "bio", "us", "uk", "fr", "de", "it", "ru", "es", "br", "in", "ph", "rs", "new", "ng", "online",
        "top", "shopping", "games", "stream", "ltd", "gmbh", "group", "art", "promo", "vip", "bet", "site",
        "express", "website", "eu", "co", "ba", "ca", "cn", "hr", "vn", "pk", "cc", "be"
    )
}
