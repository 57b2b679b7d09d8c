package com.alrilia.feature.conversation

import do_.k_2

class ChannelStateUpdater(
    private val fragment: ChannelMessagesFragment,
) {
    fun update(value: k_2) {
        with(fragment) {
            headerAdapter.run {
                // The flags are set before position 0 is refreshed, so the rebind reads the new
                // value.
                headerFlags = value
                refresh(0)
            }
        }
    }
}
