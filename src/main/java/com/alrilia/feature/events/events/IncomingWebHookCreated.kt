/*
 * Event describing a newly created incoming webhook; applying it builds one IncomingWebHook from
 * its fields and passes it to replaceIncomingWebHooks under the event's workspaceId.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.workspace.IncomingWebHook
import com.alrilia.feature.workspace.ProfileImage
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IncomingWebHookCreated(val id: String,
                             val name: String,
                             val userId: String,
                             val channelId: String?,
                             val avatarFilePath: String,
                             val avatarSmallFilePath: String,
                             val description: String?) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.apply {
            // The two false values after channelId fill the slots that IncomingWebHookUpdated
            // takes from isEnabled and isPinned, so a created hook starts with both false.
            workspaceRepository.replaceIncomingWebHooks(workspaceId,
                IncomingWebHook(
                    name, id, false, null, description, null, userId, channelId, false, false, ProfileImage(avatarFilePath, avatarSmallFilePath), 0L
                )
            )
        }
    }
}
