/*
 * Hands a paging snapshot to the message adapter; submitData suspends until a newer snapshot
 * replaces it.
 */
package com.alrilia.feature.conversation

import androidx.paging.PagingData

class ChannelEventHandler(private val fragment: MessageDetailsFragment) {

    suspend fun handle(value: PagingData<MessageItem>) {
        fragment.messageAdapter.submitData(value)
    }

}
