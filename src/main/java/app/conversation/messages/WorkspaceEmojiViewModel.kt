package app.conversation.messages

import androidx.lifecycle.ViewModel
import app.entity.MemberRole
import com.alrilia.feature.emoji.Emoji
import com.alrilia.feature.workspace.WorkspaceRepository
import emoji.EmojiRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Backs the message actions sheet: the recent reactions row and the admin-only rows.
 */
class WorkspaceEmojiViewModel @Inject constructor(
    val userRepository: WorkspaceRepository,
    val emojiRepository: EmojiRepository,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel()

/**
 * The workspace's frequently used reactions, resolved to emojis.
 */
val EmojiRepository.recentReactions: Flow<List<Emoji>>
    get() = specialEmojis

/**
 * True while the active user is an owner or administrator of the workspace.
 */
fun WorkspaceRepository.currentUserIsAdmin(): Flow<Boolean> =
    activeUserDao.observeCurrentUser().map { user ->
        val role = user?.activeUser?.role
        role == MemberRole.OWNER || role == MemberRole.ADMINISTRATOR
    }
