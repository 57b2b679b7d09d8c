package app.workspace.factories

import androidx.annotation.StringRes
import app.callback.EmojiItem
import app.entity.MemberRole
import app.state.LabeledParcelable
import com.linkedin.android.spyglass.mentions.Mentionable
import kotlinx.parcelize.Parcelize
import model.contract.Keyed

/**
 * One mention suggestion: a user, a user group, a channel or one of the special mentions
 * ("here", "channel"). The editor inserts it as a Mentionable, the suggestion list keys it by id.
 */
@Parcelize
data class Mention(
    val id: String,
    val name: String,
    val type: MentionType,
    val position: Int? = null,
    val handle: String? = null,
    val userIds: List<String> = emptyList(),
    val email: String? = null,
    val avatarUrl: String? = null,
    val presence: Boolean = false,
    val isDnd: Boolean = false,
    val isVerified: Boolean = false,
    val isBot: Boolean = false,
    val role: MemberRole? = null,
    val customStatusText: String? = null,
    val customStatusEmoji: EmojiItem? = null,
    @StringRes val labelResId: Int? = null,
    val isPublic: Boolean = false,
    val isDirect: Boolean = false,
    val isGroup: Boolean = false,
    val isSelf: Boolean = false,
    val isArchived: Boolean = false,
) : Keyed, LabeledParcelable, Mentionable {

    enum class MentionType {
        USER_MENTION,
        USER_GROUP_MENTION,
        CHANNEL_MENTION,
        SPECIAL,
    }

    /** Bots carry the app label in the suggestion row. */
    val showAppLabel: Boolean get() = isBot

    /** The custom status of a user, shown under the name. */
    val description: String? get() = customStatusText

    val emoji: EmojiItem? get() = customStatusEmoji

    /** Members of a user group. */
    val members: List<String> get() = userIds

    fun keyHash(): Int = "$type$id".hashCode()

    override fun getKey(): String = id

    override fun getLabel(): String = name

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String = name

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.FULL_DELETE

    override fun getSuggestibleId(): Int = id.hashCode()

    override fun getSuggestiblePrimaryText(): String = name
}
