/*
 * An event carrying a user's updated profile. Applying it builds a UserProfileUpdate from selected
 * fields plus the inherited workspaceId and passes it to updateUserProfileUseCase. It then passes
 * the whole event to updateActiveUserFromWebSocketUseCase, so fields left out of UserProfileUpdate
 * still reach that second use case. Both calls ignore their results.
 */
package com.alrilia.feature.events.events

import app.entity.UserProfileUpdate
import app.events.usecase.UserUpsertUseCase
import usecase.invokeIgnoringResult
import com.alrilia.feature.custom_status.api.CustomStatus
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileUpdated(
    val userName: String,
    val userEmail: String,
    val userId: String,
    val avatarFullPath: String,
    val avatarSmallPath: String,
    val timeZone: String,
    val autoTimeZone: Boolean,
    val profileTitle: String,
    val profilePicture: String,
    val customStatus: Cs?,
    val statusText: String,
    val role: String,
    val inviteBot: String?,
    val createdBy: String?,
    val statusEmoji: String?,
    val adminUser: String?,
    val primaryUserEmail: String,
    val appBotFlag: Boolean,
) : Event() {

    /**
     * The small avatar path becomes avatar and the full path becomes avatarFullSize. statusText
     * fills status, and appBotFlag fills isAddonBot.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val user = UserProfileUpdate(
            userId = userId,
            avatar = avatarSmallPath,
            avatarFullSize = avatarFullPath,
            workspaceId = workspaceId,
            email = userEmail,
            name = userName,
            role = role,
            status = statusText,
            customStatus = customStatus?.run {
                // ea is widened to Long for expiresAt. A null customStatus gives a null
                // customStatus.
                CustomStatus(
                    code = co,
                    expiration = ex,
                    expiresAt = ea.toLong(),
                    status = st
                )
            },
            timeZone = timeZone,
            title = profileTitle,
            phone = profilePicture,
            isAddonBot = appBotFlag
        )

        // The profile upsert is invoked before the active-user update, and both run on the
        // handler's use cases.
        with(eventParser) {
            val params = UserUpsertUseCase.Params(user)
            updateUserProfileUseCase.invokeIgnoringResult(params)
            updateActiveUserFromWebSocketUseCase.invokeIgnoringResult(this@UserProfileUpdated)
        }
    }

    /**
     * Every constructor field is printed under a short label, including the fields that apply
     * leaves out of UserProfileUpdate.
     */
    override fun toString(): String =
        "UserProfileUpdated(uN=$userName, uE=$userEmail, uId=$userId, afp=$avatarFullPath, " +
            "asp=$avatarSmallPath, tz=$timeZone, atz=$autoTimeZone, pt=$profileTitle, " +
            "pp=$profilePicture, cs=$customStatus, st=$statusText, ro=$role, ib=$inviteBot, " +
            "cb=$createdBy, sts=$statusEmoji, au=$adminUser, puE=$primaryUserEmail, aBot=$appBotFlag)"
}
