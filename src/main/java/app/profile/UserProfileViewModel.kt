/*
 * Turns a selected user id into a live profile model. The id flow switches to a database
 * observation of that user, which is combined with the joined-channel list and mapped to
 * UserProfileData on the IO dispatcher. Channels load separately through launchChannels into
 * profileRefresh, so the profile first appears with no channels and is emitted again when they
 * arrive. Nothing is emitted until selectedUserId is set to a non-blank id.
 */
package app.profile

import app.profile.intent.ProfileChannelItem
import app.util.UserUtils
import app.database.dao.WorkspaceUsersDao
import app.entity.AccountState
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.feature.database.embedded.UserProfileWithWebHook
import emoji.EmojiRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

class UserProfileViewModel(
    val workspaceContext: WorkspacePreferences,
    val channelsRepository: ChannelsRepository,
    private val emojisRepository: EmojiRepository,
    private val usersDao: WorkspaceUsersDao,
) : BaseViewModel() {

    /**
     * Starts empty so that combine can emit the profile before any channels are loaded.
     */
    val profileRefresh = MutableStateFlow<List<ProfileChannelItem>>(emptyList())

    /**
     * Written through selectedUserId; a StateFlow ignores equal values, so setting the same id
     * again does not restart the query.
     */
    private val userIdInput = MutableStateFlow("")

    /** The user whose profile is shown; the sheet sets it from its arguments. */
    val selectedUserId: MutableStateFlow<String> get() = userIdInput

    /** The signed-in user viewing the profile. */
    val session: ProfileSession get() = ProfileSession(workspaceContext)

    /**
     * Loads the channels the shown user belongs to into [profileRefresh]; a failure leaves the
     * list as it is.
     */
    fun launchChannels(userId: String) {
        // Runs on IO; the fetched result is handed straight to the result handler.
        viewModelScope.launch(Dispatchers.IO) {
            ChannelsResultLambda(this@UserProfileViewModel)(GetChannelsOfViewedUserLambda(this@UserProfileViewModel, userId)())
        }
    }
    /**
     * flatMapLatest drops the previous user's observation when the id changes; blank ids, the
     * initial one included, never reach the DAO.
     */
    private val userProfileWithHook: Flow<UserProfileWithWebHook?> = userIdInput
        .filter { it.isNotBlank() }
        .flatMapLatest { usersDao.observeUsersByIds((workspaceContext.getActiveWorkspaceId() ?: ""), it) }

    val userProfileData: Flow<UserProfileData?> = userProfileWithHook
        .combine(profileRefresh) { dbPair, joinedChannels ->
            val webHookUserName =
                dbPair?.webHook?.workspaceId?.let {
                    // Null when there is no webhook; the name found here fills both invitedBy and
                    // webHookCreatorName.
                    usersDao.findUserName((workspaceContext.getActiveWorkspaceId() ?: ""), it)
                }
            if (dbPair != null) {
                // With a custom status the text is the emoji value, a space, then the status text;
                // without one the builder stays empty and ifEmpty turns it into null.
                val customStatusText = buildString {
                    dbPair.details.customStatus?.let { customStatus ->
                        append(emojisRepository.getEmojiValue(customStatus.code))
                        append(" ")
                        append(customStatus.status)
                    }
                }.ifEmpty { null }
                UserProfileData(
                    userId = dbPair.details.userId,
                    name = dbPair.details.name,
                    title = dbPair.details.title,
                    email = dbPair.details.email,
                    avatar = dbPair.details.avatar,
                    avatarFullSize = dbPair.details.avatarFullSize,
                    userRole = dbPair.details.role,
                    invitedBy = webHookUserName,
                    isDeactivated = dbPair.details.status == AccountState.DEACTIVATED,
                    status = customStatusText,
                    joinedChannels = joinedChannels,
                    timeZone = dbPair.details.timeZone,
                    phone = dbPair.details.phone,
                    webHookTimeStampMilli = dbPair.webHook?.timestampMilli,
                    webHookCreatorName = webHookUserName,
                    isOnline = dbPair.presenceAndStatus?.presence ?: false,
                    isInDnd = UserUtils.isInDnd(dbPair.dndPeriods),
                    isAlriliaBot = dbPair.details.isAlriliaBot,
                    isAddonBot = dbPair.details.isAddonBot,
                    guestInvitedBy = dbPair.invitedBy?.name,
                )
            } else null
        }.flowOn(Dispatchers.IO)
}
