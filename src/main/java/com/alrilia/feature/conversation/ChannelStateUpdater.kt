/*
 * Stores the received pair as the header adapter's flags, then redraws only its first item.
 */
package com.alrilia.feature.conversation

class ChannelStateUpdater(
    private val fragment: ChannelMessagesFragment,
) {
    fun update(value: Pair<Boolean, Boolean>) {
        with(fragment) {
            headerAdapter.run {
                flags = value
                notifyItemChanged(0)
            }
        }
    }
}
