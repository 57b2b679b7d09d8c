/*
 * Turns a stored scheduled message, its pending upload jobs, its uploaded files and its optional
 * channel into the ScheduledMessageItem shown in the scheduled list. toScheduledItem reads the
 * workspace preferences and app context through the RecurrenceTextFormatter it is given, then
 * builds a send-time label. When a recurrence type is set, it replaces that label with a plural
 * resource phrase for the type, followed by an end clause. Channel-derived fields fall back to
 * empty, null or Public values when channel is null. The formatter's preferences are cast to
 * UserIdStore for the DateTimeUtils calls, so the object passed in must implement that type or the
 * cast throws.
 */
package app.channel.embedded

import android.text.Spannable
import android.text.SpannableString
import app.attachment2.AttachmentItem
import app.attachment2.RemoteFile2
import app.calls.scope.DateTimeUtils
import app.channel.update.ChannelType
import app.drafts.RecurrenceMessageItem
import app.entities.ScheduledMessageEntity
import app.recurrence.RecurrenceTextFormatter
import app.scheduling.ScheduledMessageItem
import app.uploads.toUiModels
import app.channel.data.toUserDetails
import app.workspace.UserIdStore
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.R
import com.alrilia.feature.conversation.data.MessageText
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor

/**
 * Holds one scheduled message entity with its related rows; uploadJobs and files are merged, jobs
 * first, into the item's temporary file list.
 */
class ScheduledMessageEmbedded(
    val scheduledMessage: ScheduledMessageEntity,
    val uploadJobs: List<AttachmentItem>,
    val files: List<RemoteFile2>,
    val channel: ChannelWithUsers?
) {
    /**
     * Builds the list item. messageContentText, when given, becomes the spannable text; otherwise
     * the parsed text's fallback is wrapped. activeUserId decides which member counts as the other
     * side of a direct message.
     */
    fun toScheduledItem(
        activeUserId: String,
        messageContentText: Spannable?,
        recurrenceTextFormatter: RecurrenceTextFormatter,
    ): ScheduledMessageItem {
        val locale = Locale.getDefault()
        val workspacePreferences = recurrenceTextFormatter.workspacePreferences
        val appContext = workspacePreferences.context
        // Recurrence
        val recurrenceM = scheduledMessage.recurrenceType?.let {
            RecurrenceMessageItem(
                endDate = scheduledMessage.endDate,
                recurrenceType = it,
                endAfterOccurrences = scheduledMessage.endAfterOccurrences
            )
        }

        val date = scheduledMessage.sendAt
        // Today and tomorrow get fixed resource labels; any other day is formatted by the
        // recurrence formatter, which also receives the recurrence type (null for one-off
        // messages).
        val humanDate = when {
            DateTimeUtils.isToday(date, workspacePreferences as UserIdStore) -> {
                appContext.getString(R.string.today_label)
            }

            DateTimeUtils.isTomorrow(date, workspacePreferences as UserIdStore) -> {
                appContext.getString(R.string.tomorrow_label)
            }

            else -> {
                recurrenceTextFormatter.format(date, recurrenceM?.recurrenceType)
            }
        }
        val time = DateTimeUtils.formatTimeOfDay(date, appContext, workspacePreferences as UserIdStore)
        // One-off messages get a plain send-at string built from day label and time; recurring
        // ones get a type-specific phrase plus an end clause, joined by a single space.
        val recurrenceAt = if (recurrenceM?.recurrenceType == null) {
            appContext.getString(R.string.schedule_message_send_at, humanDate, time)
        } else {
            val calendar = Calendar.getInstance(
                TimeZone.getTimeZone(workspacePreferences.workspaceId()),
                locale
            ).apply {
                timeInMillis = date
            }

            // hr starts from the calendar's 12-hour field and is replaced by the value from
            // notifyTimeParts if that callback runs; it is passed as the quantity that picks each
            // plural form below.
            var hr = calendar.get(Calendar.HOUR)
            var weekdayNumber = 0
            DateTimeUtils.notifyTimeParts(date, workspacePreferences) { parts ->
                weekdayNumber = parts.get(Calendar.DAY_OF_WEEK)
                hr = parts.get(Calendar.HOUR)
            }
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives a zero-based index;
            // this relies on Weekday.entries being declared in that same order.
            val weekday = RecurrenceTextFormatter.Weekday.entries[weekdayNumber - 1]

            // Weekday name
            val symbols = DateFormatSymbols.getInstance(locale)
            // DateFormatSymbols.weekdays is indexed by Calendar day constants, so the entry's
            // calendarIndex selects the localized weekday name for the default locale.
            val weekdayIntRef = symbols.weekdays[weekday.calendarIndex]

            // Any type string not listed here falls through to the generic recurring phrase.
            val recurrenceTx = when (recurrenceM.recurrenceType) {
                "ANNUALLY" -> {
                    appContext.resources.getQuantityString(
                        R.plurals.recurrence_annually_on,
                        hr,
                        humanDate,
                        time
                    )
                }

                "DAILY" -> {
                    appContext.resources.getQuantityString(
                        R.plurals.recurrence_daily,
                        hr,
                        humanDate,
                        time
                    )
                }

                "WEEKLY" -> {
                    appContext.resources.getQuantityString(
                        R.plurals.recurrence_weekly,
                        hr,
                        humanDate,
                        time
                    )
                }

                "BIWEEKLY" -> {
                    appContext.resources.getQuantityString(
                        R.plurals.recurrence_every_other_day,
                        hr,
                        weekdayIntRef,
                        humanDate,
                        time
                    )
                }

                "BUSINESSDAYS" -> {
                    appContext.resources.getQuantityString(
                        R.plurals.recurrence_every_weekday,
                        hr,
                        humanDate,
                        time
                    )
                }

                "MONTHLY_NTH_WEEKDAY" -> {
                    var monthDay = 0
                    DateTimeUtils.notifyTimeParts(date, workspacePreferences) { parts ->
                        monthDay = parts.get(Calendar.DAY_OF_MONTH)
                    }
                    // monthDay == 1..31
                    val weekIndex = floor((monthDay - 1) / 7.0).toInt()

                    // weekIndex is the zero-based week of the month: day 15 gives floor(14 / 7.0)
                    // = 2, the third ordinal. Day 29 gives 4, and getOrNull returns null if
                    // ordinalStringIds is shorter than that. A monthDay left at 0 gives floor(-1 /
                    // 7.0) = -1, also null.
                    val nameId = recurrenceTextFormatter.ordinalStringIds.getOrNull(weekIndex)

                    // Without an ordinal string the text falls back to the generic recurring
                    // phrase.
                    if (nameId != null) {
                        appContext.resources.getQuantityString(
                            R.plurals.recurrence_monthly_on,
                            hr,
                            appContext.getString(nameId),
                            weekdayIntRef,
                            humanDate,
                            time
                        )
                    } else {
                        appContext.resources.getQuantityString(
                            R.plurals.recurrence_recurring,
                            hr,
                            humanDate, time
                        )
                    }
                }

                "QUARTERLY_LAST_WEEKDAY", "QUARTERLY_NTH_WEEKDAY" -> {
                    appContext.resources.getQuantityString(
                        R.plurals.recurrence_every_quarter,
                        hr,
                        humanDate,
                        time
                    )
                }

                "MONTHLY_LAST_WEEKDAY" -> {
                    appContext.resources.getQuantityString(
                        R.plurals.recurrence_montly_on_last,
                        hr,
                        weekdayIntRef,
                        humanDate,
                        time
                    )
                }

                else -> {
                    appContext.resources.getQuantityString(
                        R.plurals.recurrence_recurring,
                        hr,
                        humanDate,
                        time
                    )
                }
            }

            // A positive end date takes priority over an occurrence count; only when both are zero
            // or less is the series shown as never ending. The end date is formatted with a null
            // recurrence type.
            val endRepeatTx = if (recurrenceM.endDate > 0L) {
                // End Date
                val date = recurrenceTextFormatter.format(recurrenceM.endDate, null)
                appContext.getString(R.string.recurrence_ends, date)
            } else {
                // End After
                if (recurrenceM.endAfterOccurrences > 0) {
                    appContext.resources.getQuantityString(
                        R.plurals.recurrence_count,
                        recurrenceM.endAfterOccurrences,
                        recurrenceM.endAfterOccurrences
                    )
                } else {
                    // Never
                    appContext.getString(R.string.recurrence_never_ends)
                }
            }

            "$recurrenceTx $endRepeatTx"
        }

        // A null channel yields an empty name, a null title, null members and a null
        // direct-message user, with Public as the channel type.
        val name = channel?.getDirectMessageName(activeUserId).orEmpty()
        val avatar = channel?.getChannelDisplayName(activeUserId)
        val text = MessageText.fromJson(scheduledMessage.text, scheduledMessage.blocks)
        val channelType = channel?.channel?.channelType ?: ChannelType.Public
        val uploads = SharedHelpers.toUploadedFileItems(files)
        // This local list shadows the files property: mapped upload jobs come first, then the
        // already uploaded remote files.
        val files = uploadJobs.toUiModels() + uploads
        val members = channel?.members?.map { it.details.toUserDetails() }
        val dmUser = channel?.getDirectMessageUserInfo(activeUserId)
        // timestamp carries the raw sendAt value, independent of the labels built above.
        return ScheduledMessageItem(
            scheduledMessageId = scheduledMessage.scheduledMessageId,
            channelId = scheduledMessage.channelId,
            participantAvatar = name,
            conversationTitle = avatar,
            messageText = text,
            timestamp = scheduledMessage.sendAt,
            channelType = channelType,
            tempFileItems = files,
            spannableMessageText = messageContentText ?: SpannableString(text.fallback),
            channelMembers = members,
            recurrenceMessageItem = recurrenceM,
            recurrenceText = recurrenceAt,
            otherMember = dmUser
        )
    }

}
