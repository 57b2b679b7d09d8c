/*
 * Stores the two flags on the header adapter and redraws its first row.
 */
package com.alrilia.feature.conversation

internal fun ChannelMessagesFragment.updateViewModelState(viewModelState: Pair<Boolean, Boolean>) {
    headerAdapter.apply {
        flags = viewModelState
        notifyItemChanged(0)
    }
}
