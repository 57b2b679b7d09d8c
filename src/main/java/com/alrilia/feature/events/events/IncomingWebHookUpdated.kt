/*
 * Event describing an updated incoming webhook. Applying it builds one IncomingWebHook from its
 * fields and passes it to replaceIncomingWebHooks for the event's workspace, as
 * IncomingWebHookCreated does, but it also carries the enabled and pinned flags.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.workspace.IncomingWebHook
import com.alrilia.feature.workspace.ProfileImage
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IncomingWebHookUpdated(val id: String,
                             val name: String,
                             val userId: String,
                             val channelId: String?,
                             val avatarFilePath: String,
                             val avatarSmallFilePath: String,
                             val description: String?,
                             val isEnabled: Boolean?,
                             val isPinned: Boolean?) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.apply {
            // Null flags become false, e.g. isEnabled = null and isPinned = true give false and
            // true. The other nulls, the first false and 0L are fixed values.
            workspaceRepository.replaceIncomingWebHooks(workspaceId,
                IncomingWebHook(
                    name, id, false, null, description, null, userId, channelId, isEnabled?: false, isPinned?: false, ProfileImage(avatarFilePath, avatarSmallFilePath), 0L
                )
            )
        }
    }
}
