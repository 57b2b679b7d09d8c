package app.text

import android.graphics.Typeface
import android.text.style.StyleSpan

/** Italic message text. */
class ItalicSpan : StyleSpan(Typeface.ITALIC), SpanTag
