package app.ui.actions

import app.callbacks.DomainLists
import java.util.Locale
import java.util.regex.Pattern

fun isNotBareWww(input: String): Boolean {
    val str = input.lowercase(Locale.getDefault())
    if (!str.startsWith("www")) return true
    var cx = 0
    str.forEach { c->
        if (c=='.') cx++
    }
    return cx >= 2
}
/**
 * Literal matches never overlap, so searching "aa" in "aaa" yields only [0].
 */
fun findAllIndices(input: CharSequence, search: String): List<Int> =
    search.toRegex(RegexOption.LITERAL).findAll(input).map { it.range.first }.toList()
val schemeRegex = ("^(?:[a-z]+:|#|\\?|\\.|/)").toRegex(
    setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)
)

val emailRegex = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$".toRegex(
    setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)
)


fun getUrlPrefix(url:String):String {
    var prefix = ""
    val urlRegex = Pattern.compile(
        "([\\W\\s]*?)" + // Match any leading whitespace or non-word characters and capture them
                "((?:(?:(?:(?:wss?|https?|s?ftp):)?//)|www\\.)?(?:\\S+@)?(?:(?:localhost(?:\\.(?:[a-z\\u00a1-\\uffff0-9]-*)*[a-z\\u00a1-\\uffff0-9]+)*(?:\\.(?:[a-z\\u00a1-\\uffff]{2,12}))*)|" +
                "(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]\\d|\\d)(?:\\.(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]\\d|\\d)){3}|" +
                "(?:[a-z\\u00a1-\\uffff0-9]+(?:[-_][a-z\\u00a1-\\uffff0-9]+)*\\.)+[a-z\\u00a1-\\uffff]{2,12})" +
                "(?::\\d{2,5})?(?:[/?#][^\\s]*)*)",
        Pattern.CASE_INSENSITIVE

    ).matcher(url)
      if (urlRegex.find())prefix = urlRegex.group(1)?:""
    return prefix
}
fun normalizeUrl(inputUrl: String): String =
    inputUrl.trim().run {
        when {
            emailRegex.matches(this) -> "mailto:$this"

            !schemeRegex.containsMatchIn(this) && this.isNotEmpty() -> "http://$this"

            else -> this
        }
    }
fun isTrustedDomain(url:String):Boolean{
    var domain = ""
    var subdomain = ""
    var domainVendor=""
    var regexp = Pattern.compile(
        "((?:https?|s?ftp|wss?):\\/\\/)?([^\\/?#\\n\\s]+)\\.([^\\/?#\\s]+)(?:[#?\\/](?:[^\\s]+))?",
        Pattern.CASE_INSENSITIVE
    ).matcher(url)

    val groupCount=regexp.groupCount()
    if(regexp.find()) {
        domain = if(groupCount<3)"" else regexp.group(3)?:""
        subdomain = if(groupCount<2)"" else regexp.group(2)?:""
        domainVendor = if(groupCount<1)"" else regexp.group(1)?:""
    }
    val subdomains = subdomain.split(".")
    val subd = if (subdomains.size>=2) subdomain.substring(subdomains.first().length + 1, subdomain.length) else ""
    val vsubd = if (subdomains.isNotEmpty()) subdomains.first() else ""
    // True only when the first label is exactly lowercase "www" and at least one more label
    // follows it.
    val isNonTrustedVendoredSubdomain = subd.isNotEmpty() && "/www/".contains("/$vsubd/")
    // Any matched scheme alone makes the result true.
    return isNonTrustedVendoredSubdomain || domainVendor.isNotEmpty() || DomainLists.trustedDomains.indexOf(domain.lowercase())!=-1
}
