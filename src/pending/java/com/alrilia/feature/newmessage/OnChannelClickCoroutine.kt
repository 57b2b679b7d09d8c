/*
 * Forwards a tapped channel search result as an open-channel event.
 */
package com.alrilia.feature.newmessage

internal suspend fun NewConversationViewModel.onChannelClick(conversation: SearchResult.Channel2) {
    eventChannel.send(NewConversationEvent.OpenChannel(conversation.channelId))
}
