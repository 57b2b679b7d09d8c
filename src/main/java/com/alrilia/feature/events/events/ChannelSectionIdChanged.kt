package com.alrilia.feature.events.events

import chat.channel.update.ChannelSectionUpdate
import mn.JsonClass

@JsonClass(generateAdapter = true)
class ChannelSectionIdChanged(
    val channelId: String,
    val sectionId: String
) : Event() {

    /**
     * Only the channel's stored section id changes; workspaceId is not passed to the update.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.channelsRepository.channelDao.updateChannelEntitySectionId(ChannelSectionUpdate(channelId, sectionId))
    }
}
