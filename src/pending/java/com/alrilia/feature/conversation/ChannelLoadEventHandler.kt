/*
 * Passes each w1_2 event straight to the fragment's messages adapter.
 */
package com.alrilia.feature.conversation

import p4.w1_2

class ChannelLoadEventHandler(
    private val fragment: ChannelMessagesFragment,
) {
    suspend fun handle(event: w1_2) = fragment.getMessagesAdapter().F(event)
}
