package links

import android.text.util.Linkify

/**
 * Keeps a web address from being linked when it directly follows an at sign, as the domain part
 * of an e-mail address.
 */
class LinkMatchFilter : Linkify.MatchFilter {
    override fun acceptMatch(s: CharSequence, start: Int, end: Int): Boolean =
        start == 0 || s[start - 1] != '@'
}
