/*
 * Turns a flow of user group lists into a flow of user group mentions. For each upstream list, the
 * private collector drops deactivated groups, maps each remaining group to a USER_GROUP_MENTION,
 * and emits the result downstream as one list.
 */
package app.workspace.factories

import app.entity.UserGroupEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents the flow of user groups that can be mentioned
 */
class MentionableUserGroupsFlow(
    private val upstream: Flow<List<UserGroupEntity>>,
    private val rep: MentionsRepository,
) : Flow<List<Mention>> {

    override suspend fun collect(collector: FlowCollector<List<Mention>>) {
        upstream.collect(
            MentionableUserGroupsCollector(
                collector,
                rep,
            )
        )
    }

    private class MentionableUserGroupsCollector(
        private val downstream: FlowCollector<List<Mention>>,
        private val rep: MentionsRepository,
    ) : FlowCollector<List<UserGroupEntity>> {
        override suspend fun emit(value: List<UserGroupEntity>) {
            value.filter { !it.deactivated }
                .map {
                    Mention(
                        id = it.id,
                        name = it.name,
                        type = Mention.MentionType.USER_GROUP_MENTION,
                        handle = it.handle,
                        userIds = it.workspaceUserIds.split(',').filter { it.isNotBlank() },
                    )
                }
                .let { downstream.emit(it) }
        }
    }
}
