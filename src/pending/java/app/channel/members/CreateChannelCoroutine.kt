/*
 * Opens a direct channel with the excluded and potential members, forces its creation, and puts
 * the resulting id in selectedUserIdState.
 */
package app.channel.members

import app.feature.handlers.Either
import app.home.OpenDirectChannelWithUserUseCase

internal suspend fun AddMembersViewModel.createChannelCoroutine() {
    // toSet drops any id that appears in both lists.
    val result = openDirectChannelUseCase.execute(
      OpenDirectChannelWithUserUseCase.Params(
        otherUserIds = (excludedMembersState.value.map { it.memberId } + potentialMembers.value.map { it.memberId }).toSet(),
        forceCreate = true,
      )
    )
    // On failure, the state gets an empty string and no error is posted.
    when (result) {
        is Either.Success -> selectedUserIdState.value = result.value
        is Either.Failure -> selectedUserIdState.value = ""
    }
}
