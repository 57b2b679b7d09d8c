package app.linkify

/**
 * The url kinds [LinkifySpans.linkify] tells apart.
 */
object UrlPatterns {

    /** An email address, which is linked as written. */
    fun isExplicitUrl(text: String): Boolean = UrlHelper.isEmailAddress(text)

    /** Text that matches the web url pattern. */
    fun looksLikeUrl(text: String): Boolean = UrlHelper.isUrl(text)

    /** The url with an https scheme. */
    fun normalizeUrl(text: String): String = UrlHelper.addScheme(text)
}
