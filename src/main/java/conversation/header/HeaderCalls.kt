package conversation.header

import android.content.Context
import android.text.Spanned
import android.text.format.DateFormat
import app.calls.scope.DateTimeUtils
import app.conversation.actions.UiMessageItem
import app.conversation.messages.ConversationItemHolder
import app.richtext2.MentionResult
import app.richtext2.RichTextEditor
import app.workspace.UserIdStore
import app.workspace.WorkspaceTimezone
import com.alrilia.R
import com.alrilia.feature.conversation.data.MessageText
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/** The date of [timestamp] (e.g. "Mar 4, 2024") in the workspace's time zone. */
internal fun DateTimeUtils.formatDate(timestamp: Long, timezone: UserIdStore): String =
    formatDate("MMM d, yyyy", timestamp, timezone.getUserId())

/**
 * When the message was posted, in the workspace's time zone: the time of day for today, else the
 * date and the time (e.g. "Mar 4, 2024 at 10:42").
 */
internal fun DateTimeUtils.formatRelativeDay(timestamp: Long, context: Context, timezone: WorkspaceTimezone): String {
    val zone = timezone.zoneId()
    val time = ZonedDateTime.ofInstant(Instant.ofEpochMilli(timestamp), zone)
    val clock = DateTimeFormatter.ofPattern(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a").format(time)
    return if (time.toLocalDate() == LocalDate.now(zone)) {
        clock
    } else {
        "${DateTimeFormatter.ofPattern("MMM d, yyyy").format(time)} ${context.getString(R.string.time_preposition)} $clock"
    }
}

/** The author's status emoji as its code (e.g. ":palm_tree:"), or "" without one. */
internal val UiMessageItem.authorEmojiStatusCode: String
    get() = authorStatusEmoji?.let { ":${it.alias}:" }.orEmpty()

/**
 * The message text as shown in the thread header. Bot texts (webhooks, add-on bots without
 * blocks) get their links made clickable; mentions and links go to [linkClickListener].
 */
internal fun RichTextEditor.toSpanned(
    text: MessageText,
    isChatBot: Boolean,
    isAiBot: Boolean,
    linkClickListener: (MentionResult) -> Unit,
): Spanned = RichTextEditor.toSpanned(this, text, linkifyUrls = isChatBot || isAiBot, onInteractiveItemClick = linkClickListener)

/** The info row of a message: also sent to the channel, pinned, saved, in which conversation. */
internal fun MessageInfoViewData(
    replySentToChannel: Boolean,
    isPinned: Boolean,
    isSaved: Boolean,
    source: ConversationItemHolder?,
) = app.messageinfo.MessageInfoViewData(replySentToChannel, isPinned, isSaved, source)
