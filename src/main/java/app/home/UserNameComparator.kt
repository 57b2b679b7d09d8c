package app.home

import app.list.UiRegularChannel
import app.text.links.stripDiacritics
import java.text.Collator
import java.util.Locale

/**
 * Comparator that falls back to comparing channel names.
 *
 * @param delegate the actual comparator used for the default
 * comparison.
 */
class UserNameComparator<T>(
        private val delegate: Comparator<T>,
        private val collator: Collator,
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        var compare = delegate.compare(o1, o2)
        // A tie is settled by channel name in the default locale's uppercase. It throws
        // ClassCastException if either item is not a UiRegularChannel.
        if (compare == 0) {
            val data1 = (o1 as UiRegularChannel).name.stripDiacritics().uppercase(Locale.getDefault())
            val data2 = (o2 as UiRegularChannel).name.stripDiacritics().uppercase(Locale.getDefault())
            compare = collator.compare(data1, data2)
        }
        return compare
    }
}
