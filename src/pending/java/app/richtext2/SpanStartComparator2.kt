/*
 * Orders SpanHolder items by their span's start position in the spannable; items of any other type
 * fail the cast.
 */
package app.richtext2

import android.text.Spannable
import editor.SpanHolder

class SpanStartComparator2<T : Any>(private val spannable: Spannable) : Comparator<Any> {
    override fun compare(a: Any, b: Any) =
        compareValues(spannable.getSpanStart((a as SpanHolder<*>).span), spannable.getSpanStart((b as SpanHolder<*>).span))
}
