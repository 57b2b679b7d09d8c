/*
 * Orders items by a delegate comparator and breaks ties by the channels' display names, resolved
 * for the view model's workspace.
 */
package app.home

import app.channel.embedded.ChannelWithUsers
import app.channel.embedded.getDisplayName
import app.text.links.stripDiacritics
import java.text.Collator
import java.util.Locale

class UserWithStatusComparator<T>(
    private val delegate: Comparator<T>,
    private val collator: Collator,
    private val viewModel: HomeViewModel,
) : Comparator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: T, o2: T): Int {
        var compare = delegate.compare(o1, o2)
        // Only on a delegate tie are both items cast to ChannelWithUsers, so non-channel items
        // fail there. Names are collated after stripDiacritics and uppercasing in the default
        // locale.
        if (compare == 0) {
            val data1 = (o1 as ChannelWithUsers).getDisplayName(viewModel.workspaceId).stripDiacritics().toUpperCase(Locale.getDefault())
            val data2 = (o2 as ChannelWithUsers).getDisplayName(viewModel.workspaceId).stripDiacritics().toUpperCase(Locale.getDefault())
            compare = collator.compare(data1, data2)
        }
        return compare
    }
}
