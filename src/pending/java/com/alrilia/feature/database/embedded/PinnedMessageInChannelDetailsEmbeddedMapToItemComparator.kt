/*
 * Orders items by sortKey using compareValues, so a null key sorts first; each argument is cast to
 * PinnedMessageItem.
 */
package com.alrilia.feature.database.embedded

import pinned.PinnedMessageItem

import java.util.Comparator

class PinnedMessageInChannelDetailsEmbeddedMapToItemComparator<T> : Comparator<T> {
	override fun compare(o1: T, o2: T): Int = compareValues((o1 as PinnedMessageItem).sortKey, (o2 as PinnedMessageItem).sortKey)
}
