package spans

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.core.content.res.ResourcesCompat
import app.editor.SpanAttributes
import app.formatting.SpanHandler
import com.alrilia.R

/** Bold text; nestingLevel is the depth of the element that carries the style. */
class BoldStyleSpan(val nestingLevel: Int = 0) : StyleSpan(Typeface.BOLD), SpanHandler {
    override val name = "b"
    override val tag: String
        get() = name
    override var style = SpanAttributes()
}

/** Italic text; nestingLevel is the depth of the element that carries the style. */
class ItalicStyleSpan(val nestingLevel: Int = 0) : StyleSpan(Typeface.ITALIC), SpanHandler {
    override val name = "i"
    override val tag: String
        get() = name
    override var style = SpanAttributes()
}

/** Struck-through text; nestingLevel is the depth of the element that carries the style. */
class StrikethroughStyleSpan(val nestingLevel: Int = 0) : StrikethroughSpan(), SpanHandler {
    override val name = "del"
    override val tag: String
        get() = name
    override var style = SpanAttributes()
}

/** Underlined text. */
class UnderlineStyleSpan : UnderlineSpan(), SpanHandler {
    override val name = "u"
    override val tag: String
        get() = name
    override var style = SpanAttributes()
}

/**
 * Inline code: the code font on the light or dark code background, like a code block's lines.
 */
class InlineCodeSpan(context: Context) : MetricAffectingSpan(), SpanHandler {
    override val name = "code"
    override val tag: String
        get() = name
    override var style = SpanAttributes()

    /** An inline code span carrying the given attributes. */
    constructor(context: Context, style: SpanAttributes) : this(context) {
        this.style = style
    }

    private val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.code_block)
    private val backgroundColor: Int =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        ) app.richtext2.CodeBlockSpan.darkColor else app.richtext2.CodeBlockSpan.lightColor

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = typeface
        textPaint.bgColor = backgroundColor
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
