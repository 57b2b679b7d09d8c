package app.linkify

import android.text.style.URLSpan

/**
 * A link added by [LinkifySpans.linkify]; each pass removes these before it adds new ones.
 */
open class LinkSpan(url: String?) : URLSpan(url)
