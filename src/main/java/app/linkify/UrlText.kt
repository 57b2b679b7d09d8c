package app.linkify

import app.ui.actions.findAllIndices
import app.ui.actions.getUrlPrefix
import app.ui.actions.isNotBareWww
import app.ui.actions.isTrustedDomain

/**
 * Tests on url text found in a message, used by [LinkifySpans.linkify].
 */
object UrlText {

    /** Start index of every occurrence of [url] in [text]. */
    fun findOccurrences(text: CharSequence, url: String): List<Int> = findAllIndices(text, url)

    /** The whitespace or punctuation before the url itself in [url]. */
    fun leadingPrefix(url: String): String = getUrlPrefix(url)

    /** False for a bare "www" address without a domain after it. */
    fun isWellFormed(url: String): Boolean = isNotBareWww(url)

    /** True for a url with a scheme, a subdomain or a trusted top-level domain. */
    fun isAllowed(url: String): Boolean = isTrustedDomain(url)
}
