/*
 * Finds web links and email addresses in editable text and attaches link spans to them. It also
 * offers helpers that attach link, emoji and mention spans through SpanUtils.setSpanSafely, so a
 * bad range is skipped without error. linkifyEditable first removes every UrlMarkerSpan and then
 * scans the text with one URL pattern. For each match it drops the prefix reported by getUrlPrefix
 * and links the rest only when the app.ui.actions and CommonUtils checks pass and no
 * LinkMarkerSpan lies in the match's range. Every helper uses exclusive bounds except
 * applyLinkSpanWithFlags, which takes its flags from the caller.
 */
package app.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.webkit.URLUtil
import app.callbacks.Attributes
import app.ui.actions.LinkStyle
import app.ui.actions.findAllIndices
import app.ui.actions.getUrlPrefix
import app.ui.actions.isNotBareWww
import app.ui.actions.isTrustedDomain
import app.users.CommonUtils
import app.feature.callbacks.LinkMarkerSpan
import app.feature.callbacks.UrlMarkerSpan
import app.feature.callbacks.UrlSpan
import app.workspace.WorkspacePreferences

object LinkSpans {

    /**
     * Matches colons around non-whitespace. In ":a: :b:" it finds ":a:" and ":b:" separately,
     * because \S cannot cross the space.
     */
    val shortcodeRegex = Regex(":\\S+:")

    fun linkifyEditable(
        e: Editable, linkStyle: LinkStyle, addScheme: Boolean
    ) {
        val markerSpans = e.getSpans(0,
            e.length, UrlMarkerSpan::class.java)
        for(markerSpan in markerSpans) e.removeSpan(markerSpan)
        val linkPattern = "([\\W\\s]*?)((?:(?:(?:(?:wss?|https?|s?ftp):)?//)|www\\." +
                ")?(?:\\S+@)?" +
                "(?:(?:localhost(?:\\.(?:[a-z\\u00a1-\\uffff0-9]-*)*[a-z\\u00a1-\\uffff0-9]+)*(?:\\." +
                "(?:[a-z\\u00a1-\\uffff]{2,12})" +
                ")*)|(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]\\d|\\d)(?:\\.(?:25[0-5]|2[0-4]\\d|" +
                "1\\d\\d|[1-9]\\d|\\d)" +
                "){3}|(?:[a-z\\u00a1-\\uffff0-9]+(?:[-_][a-z\\u00a1-\\uffff0-9]+)*" +
                "\\.)+" +
                "[a-z\\u00a1-\\uffff]{2,12})(?::\\d{2,5})?(?:[/?#][^\\s]*)*)"

        val urlRegex = Regex(linkPattern, RegexOption.IGNORE_CASE)
        val urlMatcherResults = urlRegex.findAll(e)

        for(urlMatchResult in urlMatcherResults  ) {
            if(urlMatchResult.value.isBlank()) continue
            // Of the indices that findAllIndices returns for the matched text, only the one where
            // this match starts gets a span; other copies are covered by their own matches.
            val indices = findAllIndices(e, urlMatchResult.value)
            for(i in 0 until indices.size) {
                if(indices[i] != urlMatchResult.range.first) continue
                // Example: a match starting at 10 with length 12 and a 2-character prefix gives a
                // span from 12 to 22.
                val start:Int = indices[i] + urlMatchResult.value.getUrlPrefix().length
                val end: Int = indices[i] + urlMatchResult.value.length
                // fullLink is exactly the text the span covers: the match without its prefix.
                var fullLink: String? = urlMatchResult.value.substring(
                    urlMatchResult.value.getUrlPrefix().length, urlMatchResult.value.length)
                if(
                    fullLink.isNotBareWww() && fullLink.isTrustedDomain()
                ) {

                    // Any LinkMarkerSpan in the match's range, prefix included, leaves this match
                    // unlinked. The break also skips its remaining indices.
                    if(SpanUtils.hasSpanOfType(urlMatchResult.range.first, urlMatchResult.range.last, e,
                            LinkMarkerSpan::class.java)) break


                    if(!addScheme) {
                        // The email check runs on the whole match, prefix included, while the web
                        // check runs on fullLink.
                        if(CommonUtils.isValidEmail(urlMatchResult.value) || CommonUtils.isWebUrl(fullLink) ) {
                            applyLinkSpan(e, fullLink, true, linkStyle, start, end)
                        }
                    }
                    else {
                        if(CommonUtils.isValidEmail(urlMatchResult.value)) {}
                        else if(CommonUtils.isWebUrl(fullLink) && URLUtil.isValidUrl(fullLink)) {}
                        else if(CommonUtils.isWebUrl(fullLink) && !URLUtil.isValidUrl(fullLink))
                            fullLink = CommonUtils.ensureHttps(fullLink)
                        else fullLink = null

                        if(fullLink != null) applyLinkSpan(e, fullLink, true,
                            linkStyle, start, end)
                    }
                }
            }
        }
    }

    fun applyLinkSpan(
        e: Spannable,
        fullLink: String,
        autoDetected: Boolean,
        linkStyle: LinkStyle,
        start: Int,
        end: Int,
    ) = SpanUtils.setSpanSafely(e, UrlSpan(fullLink, linkStyle,
        autoDetected), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    /**
     * Unlike applyLinkSpan, this attaches a UrlMarkerSpan with flags chosen by the caller and
     * allows a null link. MessageSpans passes null here when it rebuilds a link style.
     */
    fun applyLinkSpanWithFlags(
        e: Spannable,
        fullLink: String?,
        autoDetected: Boolean,
        linkStyle: LinkStyle,
        start: Int,
        end: Int,
        spanFlags: Int
    ) = SpanUtils.setSpanSafely(e, UrlMarkerSpan(fullLink, linkStyle,
        autoDetected), start, end, spanFlags)

    fun applyDefaultLinkSpan(
        e: Editable,
        fullLink: String,
        linkStyle: LinkStyle,
        start: Int,
        end: Int,
    ) = applyLinkSpanWithFlags(e, fullLink, true,
        linkStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    /**
     * The EmojiAliasData object itself is used as the span, and it always starts at 0.
     */
    fun applyEmojiAliasSpan(out: SpannableStringBuilder, alias: String,
                            emojiDrawableSrc: String, animated: Boolean, end: Int
    ) = SpanUtils.setSpanSafely(out, EmojiAliasData(alias, emojiDrawableSrc, animated), 0, end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    /**
     * Each CustomEmojiSpan gets a fresh Attributes object, which the span's init then fills.
     */
    fun applyCustomEmojiSpan(
        out: SpannableStringBuilder,
        alias: String,
        context: Context,
        drawable: Drawable?,
        emojiDrawableSrc: String,
        isGif: Boolean,
        start: Int, end: Int
    ) = SpanUtils.setSpanSafely(out, CustomEmojiSpan(
            alias, context, drawable, emojiDrawableSrc, isGif, Attributes()),
        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    /**
     * BigEmojiSpan takes the skin tone first, then the emoji and the alias.
     */
    fun applyBigEmojiSpan(
        out: SpannableStringBuilder,
        emoji: String,
        alias: String,
        skinTone: Int,
        start: Int, end: Int
    ) = SpanUtils.setSpanSafely(out,
        BigEmojiSpan(skinTone, emoji, alias), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    /**
     * Uses exclusive bounds, whereas MessageSpans.addMentionSpan adds the same span type with
     * inclusive bounds.
     */
    fun applyMentionSpan(
        spannable: Spannable,
        workspaceContext: WorkspacePreferences,
        start: Int, end: Int
    ) = SpanUtils.setSpanSafely(spannable, MentionSpan(
        workspaceContext), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
