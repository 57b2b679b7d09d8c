package com.alrilia.feature.conversation

import oo.m_2

/**
 * Only row 0 is refreshed, because it is the row that reads these flags.
 */
internal fun ChannelMessagesFragment.updateViewModelState(viewModelState: m_2) {
    messagesAdapter.apply {
        flags = viewModelState
        refreshItem(0)
    }
}
