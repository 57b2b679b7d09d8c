/*
 * Realtime event that, when applied, writes the channel's new section id into local storage by
 * handing a ChannelSectionUpdate to the channels DAO.
 */
package com.alrilia.feature.events.events

import app.channel.update.ChannelSectionUpdate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChannelSectionIdChanged(
    val channelId: String,
    val sectionId: String
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.channelsRepository.channelsDao.updateChannelEntitySectionId(ChannelSectionUpdate(channelId, sectionId))
    }
}
