/*
 * Base for block renderers with fixed start and end hooks. renderStart detaches the holder and
 * marks the character at position. renderEnd sets the holder's flags to position and puts both a
 * MarkerSpan and a MarkerEndSpan on that character.
 */
package app.richtext

import android.text.Spannable
import spans.MarkerEndSpan
import spans.MarkerSpan
import spans.SpanHolder

/**
 * The protected constructor lets only subclasses choose the span type.
 */
open class MarkerSpanRenderer<T : SpanHolder> protected constructor(type: Class<T>) :
    SpanRenderer<T>(type) {
    public final override fun renderStart() {
        holder().detach()
        spannable().setSpan(MarkerSpan(), this.position, this.position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    public final override fun renderEnd() {
        holder().setFlags(this.position)
        spannable()
            .setSpan(MarkerSpan(), this.position, this.position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable()
            .setSpan(MarkerEndSpan(), this.position, this.position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
