/*
 * Watches send results while the view lifecycle is at least minState. On success it clears the
 * input and opens channel info for the returned channel id; failed results change nothing.
 */
package com.alrilia.feature.newmessage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.fragment.app.Fragment as BaseFragment2

internal suspend fun NewMessageFragment.messageStateCollectJob(
    owner: BaseFragment2,
    minState: Lifecycle.State,
    flow: Flow<Pair<Boolean, String>>,
    fragment: NewMessageFragment
) {
    owner.viewLifecycleOwner.repeatOnLifecycle(minState) {
        flow.collectLatest { w ->
            messageStateHandler(w, fragment)
        }
    }
}

private fun NewMessageFragment.messageStateHandler(
    w: Pair<Boolean, String>,
    fragment: NewMessageFragment
) {
    // first is the success flag, second the channel id to open.
    val (success, channelId) = w
    if (success) {
        fragment.clearMessageInput()
        fragment.openChannelInfo(channelId, false)
    }
}
