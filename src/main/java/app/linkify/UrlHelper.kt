package app.linkify

import android.util.Patterns
import androidx.core.text.BidiFormatter
import app.text.links.stripDiacritics
import app.users.CommonUtils

/**
 * Checks and small rewrites of links, emails and names shown inside texts.
 */
object UrlHelper {

    @JvmStatic
    fun isValidEmail(value: CharSequence?): Boolean = value != null && CommonUtils.isValidEmail(value.toString())

    @JvmStatic
    fun isValid(email: String?): Boolean = isValidEmail(email)

    @JvmStatic
    fun isEmailAddress(link: String): Boolean = isValidEmail(link)

    @JvmStatic
    fun isUrl(value: String): Boolean = Patterns.WEB_URL.matcher(value).matches()

    /** Gives a link without a scheme the https one. */
    @JvmStatic
    fun addScheme(url: String): String = CommonUtils.ensureHttps(url)

    /** Wraps a name so its direction does not mix with the text around it. */
    @JvmStatic
    fun linkify(name: String): String = BidiFormatter.getInstance().unicodeWrap(name)

    /**
     * True when the query, without diacritics and separators, is part of the text cleaned the
     * same way; case is ignored.
     */
    @JvmStatic
    fun matchesKeyword(query: String, text: String, separatorRegex: String): Boolean {
        val separators = Regex(separatorRegex)
        val cleanText = text.stripDiacritics().replace(separators, "")
        val cleanQuery = query.stripDiacritics().replace(separators, "")
        return cleanText.contains(cleanQuery, ignoreCase = true)
    }

    @JvmStatic
    fun matchesIgnoringSeparators(query: String, name: String, separatorRegex: String): Boolean =
        matchesKeyword(query, name, separatorRegex)
}
