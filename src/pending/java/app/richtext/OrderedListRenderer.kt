/*
 * Ordered list renderer that matches when the block level equals lastPosition or one less; for
 * example, lastPosition 3 accepts levels 2 and 3.
 */
package app.richtext

import spans.OrderedListBlock

class OrderedListRenderer : MarkerSpanRenderer<OrderedListBlock>(OrderedListBlock::class.java) {
    public override fun matchesLevel(): Boolean {
        val lastPosition: Int = this.lastPosition
        val level: Int = (holder().span as OrderedListBlock).level()
        return level == lastPosition - 1 || level == lastPosition
    }
}
