/*
 * Gives spans attached to one Spanned text a total sort order, so a list of SpanInfo sorts in
 * document order and ties are broken the same way every time.
 */
package app.callbacks;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import spans.SpanInfo;

/** Orders spans by start offset, then by priority, then by end offset. */
public final class SpanOrderComparator implements Comparator<SpanInfo> {
    public final Spanned text;

    public SpanOrderComparator(SpannableStringBuilder text) {
        this.text = text;
    }

    @Override
    public final int compare(SpanInfo left, SpanInfo right) {
        // Offsets come from the text passed at construction. A span not attached to it gets -1
        // from getSpanStart, so it sorts ahead of attached spans.
        int result = Intrinsics.compare(text.getSpanStart(left), text.getSpanStart(right));
        if (result != 0) {
            return result;
        }
        // For example, two spans that both start at 4, with priorities 2 and 1, compare as
        // positive, so the priority-1 span sorts first.
        result = Intrinsics.compare(left.priority(), right.priority());
        if (result != 0) {
            return result;
        }
        return Intrinsics.compare(text.getSpanEnd(left), text.getSpanEnd(right));
    }
}
