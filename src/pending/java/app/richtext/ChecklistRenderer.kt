/*
 * Span renderer for ChecklistBlock that covers text with checklist spans through applyCheckedSpan.
 * The block's checked value and the LinkifyLevel go into each new span. syncCursor and advance
 * mark a single character. renderBlock covers from the cursor to the holder's end. renderStart
 * always detaches the holder. renderEnd detaches it only when no matching span is found, or the
 * found span ends where the holder ends.
 */
package app.richtext

import android.text.Spannable
import app.editor.LinkifyLevel
import spans.CheckedSpan
import spans.ChecklistBlock
import spans.ChecklistFactory
import spans.MarkerSpan
import spans.SpanLookup

class ChecklistRenderer(val alignmentRendering: LinkifyLevel) :
    SpanRenderer<ChecklistBlock>(ChecklistBlock::class.java) {
    public override fun syncCursor() {
        if (holder().getStart() == targetPosition) return
        // Marks only the one character at targetPosition before moving the holder's flags there.
        applyCheckedSpan(
            spannable(),
            targetPosition,
            targetPosition + 1,
            (holder().span as ChecklistBlock).checked,
            this.alignmentRendering
        )
        holder().setFlags(targetPosition)
    }

    public override fun renderStart() {
        holder().detach()
    }

    public override fun renderEnd() {
        val found = SpanLookup.find(spannable(), holder())
        // A found span whose start and end are both 0 is treated like no span at all.
        if (found != null && (found.getEnd() != 0 || found.getStart() != 0)) {
            if (holder().getEnd() == found.getEnd()) holder().detach()
        } else {
            holder().detach()
        }
    }

    public override fun advance() {
        applyCheckedSpan(
            spannable(),
            position,
            position + 1,
            (holder().span as ChecklistBlock).checked,
            this.alignmentRendering
        )
        // After marking the character at position, the holder's start moves just past it.
        holder().setStart(position + 1)
    }

    public override fun renderBlock() {
        // The span normally starts after position. If a MarkerSpan covers that character, it
        // starts at position itself.
        var cursor: Int = position + 1
        if (spannable()
                .getSpans(position, position + 1, MarkerSpan::class.java).isNotEmpty()
        ) cursor = position
        applyCheckedSpan(
            spannable(),
            cursor,
            holder().getEnd(),
            (holder().span as ChecklistBlock).checked,
            this.alignmentRendering
        )
        holder().setFlags(cursor)
    }

    companion object {
        fun applyCheckedSpan(
            spannable: Spannable,
            start: Int,
            end: Int,
            checked: Int,
            alignmentRendering: LinkifyLevel
        ) {
            // Any CheckedSpan overlapping start..end counts, even one only partly inside the
            // range.
            val spans: Array<out CheckedSpan?>? = spannable.getSpans(start, end, CheckedSpan::class.java)
            val exists: Boolean = !spans.isNullOrEmpty()
            val cs: ChecklistBlock = ChecklistFactory.create(checked, alignmentRendering)
            // A range that already carries a checked span gets its "checked" attribute reset
            if (exists) {
                cs.attributes.put("checked", "false")
            }
            SpanRenderer.SpanApplier.apply(spannable, cs, start, end)
        }
    }
}
