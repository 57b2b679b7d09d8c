/*
 * Adds or updates one workspace user group. When applied, it builds a WorkspaceUserGroup from the
 * event's fields and the inherited workspaceId, then saves it through the user group repository.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.workspace.WorkspaceUserGroup

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WorkspaceUserGroupUpsert(
    val groupId: String,
    val name: String,
    val handle: String,
    val description: String?,
    val userIds: List<String>,
    val channelIds: List<String>,
    val deactivated: Boolean,
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val workspaceUserGroup = WorkspaceUserGroup(
            id = groupId,
            name = name,
            handle = handle,
            description = description,
            workspaceId = workspaceId,
            deactivated = deactivated,
            workspaceUserIds = userIds,
            channelIds = channelIds
        )
        // The group is wrapped in a one-element list, because saveUserGroups takes a list.
        eventParser.userGroupRepository.saveUserGroups(workspaceId, listOf(workspaceUserGroup), false)
    }
}
