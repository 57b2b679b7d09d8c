/*
 * Adds the excluded members to the current channel; on success Unit is set on pendingUserIdState,
 * and on failure the error goes to postFailure.
 */
package app.channel.members

import app.feature.handlers.Either

internal suspend fun AddMembersViewModel.updateUsersCoroutine() {
    val result = channelsRepository.addUsersToChannel(
      channelIdState.value,
      excludedMembersState.value.map { it.memberId }
    )
    when (result) {
        is Either.Success -> pendingUserIdState.value = Unit
        is Either.Failure -> postFailure(result.error)
    }
}
