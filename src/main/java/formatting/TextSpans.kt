package formatting

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import app.editor.SpanAttributes
import app.text.StyleAttributes

/**
 * An inline span of the message editor. label names the element the span stands for ("b", "i",
 * "del", "code", "a"); tag is the name it is written under, the label unless a span says otherwise.
 */
interface TextSpan {
    val label: String
    val tag: String
        get() = label
}

/**
 * A span that carries attributes (the inline "style" among them) and applies them to the text it
 * covers.
 */
interface StyleSpan {
    var style: SpanAttributes

    fun applyTo(output: Editable, start: Int, end: Int) {
        StyleApplier.apply(start, end, output, this)
    }
}

/** Applies a span's inline style attribute to the text it covers. */
object StyleApplier {
    /**
     * Only the "color" property of the style attribute is applied, as a foreground color over
     * start..end. An empty range, a missing property or a color Android cannot parse adds nothing.
     */
    fun apply(start: Int, end: Int, output: Editable, span: StyleSpan) {
        if (start == end) return
        val color = StyleAttributes.getStyleProperty(span.style, "color")
        if (color.isEmpty()) return
        val parsed = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            return
        }
        output.setSpan(ForegroundColorSpan(parsed), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** Bold text. */
class BoldSpan(override var style: SpanAttributes = SpanAttributes()) :
    android.text.style.StyleSpan(Typeface.BOLD), TextSpan, StyleSpan {
    override val label = "b"
}

/** Italic text. */
class ItalicSpan(override var style: SpanAttributes = SpanAttributes()) :
    android.text.style.StyleSpan(Typeface.ITALIC), TextSpan, StyleSpan {
    override val label = "i"
}

/** Struck-through text. */
class StrikeSpan(override var style: SpanAttributes = SpanAttributes()) :
    StrikethroughSpan(), TextSpan, StyleSpan {
    override val label = "del"
}

/** Inline code, in a monospace face. */
class CodeSpan(override var style: SpanAttributes = SpanAttributes()) :
    TypefaceSpan("monospace"), TextSpan, StyleSpan {
    override val label = "code"
}

/** A link; url is the address it opens. */
class LinkSpan(url: String, override var style: SpanAttributes = SpanAttributes()) :
    URLSpan(url), TextSpan, StyleSpan {
    override val label = "a"
}
