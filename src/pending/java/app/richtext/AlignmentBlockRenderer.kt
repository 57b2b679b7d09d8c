/*
 * Span renderer for AlignmentBlock. renderStart and renderEnd each detach the holder and place a
 * one-character MarkerSpan at the current position. renderBlock applies an alignment span, built
 * from the block's level, style, indent and content plus the configured LinkifyLevel, over the
 * text after position. advance and syncCursor only move the holder's start or flags.
 */
package app.richtext

import android.text.Spannable
import app.editor.EditorConstants
import app.editor.LinkifyLevel
import spans.AlignmentBlock
import spans.AlignmentSpanFactory
import spans.MarkerSpan

class AlignmentBlockRenderer(val alignmentRendering: LinkifyLevel) :
    SpanRenderer<AlignmentBlock>(AlignmentBlock::class.java) {
    public override fun syncCursor() {
        // Does nothing when the holder already starts at the target, so repeated syncs leave it
        // unchanged.
        if (holder().getStart() == targetPosition) return
        holder().setFlags(targetPosition)
    }

    public override fun renderStart() {
        holder().detach()
        // The marker covers exactly the character at position; EXCLUSIVE_EXCLUSIVE keeps text
        // typed at its edges outside it.
        spannable().setSpan(MarkerSpan(), this.position, this.position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    public override fun renderEnd() {
        holder().detach()
        spannable().setSpan(MarkerSpan(), this.position, this.position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    public override fun advance() {
        holder().setStart(position + 1)
    }

    public override fun renderBlock() {
        // No alignment span when only a trailing line break follows, or at the end of the text
        val atLast = position == holder().getEnd() - 2 && (spannable()[holder().getEnd() - 1] == EditorConstants.NEWLINE_CHAR || spannable()[holder().getEnd() - 1] == EditorConstants.ZERO_WIDTH_CHAR) || position == spannable().length - 1
        if (!atLast) {
            val block = holder().span as AlignmentBlock
            SpanRenderer.SpanApplier.apply(
                spannable(),
                AlignmentSpanFactory.create(
                    block.level(),
                    block.style,
                    block.indent(),
                    this.alignmentRendering,
                    block.content()
                ),
                position + 1,
                holder().getEnd()
            )
        }
        // Runs even when no span was applied, so the holder always moves past position.
        holder().setFlags(position + 1)
    }
}
