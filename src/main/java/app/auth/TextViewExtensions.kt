/*
 * TextView helpers that set a text colour from a resource, turn a substring of the current text
 * into a clickable link, and show or hide the view depending on its text. setLinkText relies on
 * the TextView already holding the full message.
 */
package app.auth

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.text.SpanUtils

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

fun TextView.setLinkText(
    resId: Int,
    link: String,
    @ColorRes colorResId: Int? = null,
    @FontRes fontResId: Int? = null
) {
    // Reads the text already set, so setText must come first, and the link string must appear in
    // it verbatim. For example, text "Accept the terms" with link string "terms" gives linkIndex
    // 11 and spans over 11 to 16.
    val message: String = this.text.toString()
    val linkStr: String = context.getString(resId)
    val messageSpan = SpannableString(message)
    // indexOf finds only the first occurrence. If the link string is missing, the text is still
    // replaced by an unstyled span copy and link movement is enabled.
    val linkIndex: Int = message.indexOf(linkStr)
    if (linkIndex >= 0) {
        messageSpan.setSpan(
            URLSpan(link),
            linkIndex,
            linkIndex + linkStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (linkIndex >= 0 && linkIndex + linkStr.length <= message.length) {
            colorResId?.let {
                messageSpan.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, colorResId)),
                    linkIndex,
                    linkIndex + linkStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            fontResId?.let {
                SpanUtils.setSpanSafely(messageSpan,
                    TypefaceSpan(Typeface.create(ResourcesCompat.getFont(context, fontResId), Typeface.NORMAL)),
                    linkIndex,
                    linkIndex + linkStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    this.text = messageSpan
    // LinkMovementMethod makes taps on the URLSpan open the link.
    this.setMovementMethod(LinkMovementMethod.getInstance())
}

/**
 * Null or empty text hides the view with GONE. The text is assigned either way, so a hidden view
 * is also cleared.
 */
fun TextView.setTextOrHide(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        setGone()
    } else {
        show()
    }
    this.text = text
}
