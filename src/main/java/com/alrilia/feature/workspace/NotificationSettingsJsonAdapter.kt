/*
 * Reads and writes NotificationSettings as a JSON object with five named fields through Moshi.
 * fromJson matches each field name to its index in options and passes the value to the adapter for
 * that field's type, skipping any other name. After the object ends, mobile, schedule and
 * notifyAboutRepliesInFollowingThreads must all have been set, or reading fails. toJson writes the
 * five names in the same order.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationSettings>() {
    /**
     * The position of each name is the index selectName returns and fromJson branches on, so
     * "mobile" is 0 and "sendNotificationsToMobile" is 4; reordering this list without the when
     * breaks reading.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "desktop", "schedule",
            "notifyAboutRepliesInFollowingThreads", "sendNotificationsToMobile")

    private val notificationLevelAdapter: JsonAdapter<NotificationSettings.NotificationLevel> =
            moshi.adapter(NotificationSettings.NotificationLevel::class.java, emptySet(), "mobile")

    /**
     * Built the same way as notificationLevelAdapter, but fromJson keeps its null result, so
     * desktop may be null.
     */
    private val nullableNotificationLevelAdapter: JsonAdapter<NotificationSettings.NotificationLevel?> =
            moshi.adapter(NotificationSettings.NotificationLevel::class.java, emptySet(), "desktop")

    private val notificationScheduleAdapter: JsonAdapter<NotificationSchedule> =
            moshi.adapter(NotificationSchedule::class.java, emptySet(), "schedule")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "notifyAboutRepliesInFollowingThreads")

    private val nullableMobileNotifyModeAdapter: JsonAdapter<NotificationSettings.MobileNotifyMode?> =
            moshi.adapter(NotificationSettings.MobileNotifyMode::class.java, emptySet(), "sendNotificationsToMobile")

    /**
     * The capacity 42 matches the text built, "GeneratedJsonAdapter(NotificationSettings)", which
     * is 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("NotificationSettings")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationSettings {
        // Every field starts null so that, after the loop, an absent field can be told apart from
        // one that was read.
        var mobile: NotificationSettings.NotificationLevel? = null
        var desktop: NotificationSettings.NotificationLevel? = null
        var schedule: NotificationSchedule? = null
        var notifyAboutRepliesInFollowingThreads: Boolean? = null
        var sendNotificationsToMobile: NotificationSettings.MobileNotifyMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull at once, while a missing "mobile" throws
                // missingProperty only after the object ends.
                0 -> mobile = notificationLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
                        "mobile", reader)
                1 -> desktop = nullableNotificationLevelAdapter.fromJson(reader)
                2 -> schedule = notificationScheduleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedule",
                        "schedule", reader)
                3 -> notifyAboutRepliesInFollowingThreads = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("notifyAboutRepliesInFollowingThreads",
                                "notifyAboutRepliesInFollowingThreads", reader)
                4 -> sendNotificationsToMobile = nullableMobileNotifyModeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required fields are checked only after endObject, so the whole object is consumed
        // first.
        reader.endObject()
        return NotificationSettings(
                mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
                desktop = desktop,
                schedule = schedule ?: throw Util.missingProperty("schedule", "schedule", reader),
                notifyAboutRepliesInFollowingThreads = notifyAboutRepliesInFollowingThreads
                        ?: throw Util.missingProperty("notifyAboutRepliesInFollowingThreads",
                                "notifyAboutRepliesInFollowingThreads", reader),
                sendNotificationsToMobile = sendNotificationsToMobile
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationSettings?) {
        // This adapter takes no null root value; a nullable property must wrap it with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobile")
        notificationLevelAdapter.toJson(writer, value_.mobile)
        writer.name("desktop")
        nullableNotificationLevelAdapter.toJson(writer, value_.desktop)
        writer.name("schedule")
        notificationScheduleAdapter.toJson(writer, value_.schedule)
        writer.name("notifyAboutRepliesInFollowingThreads")
        booleanAdapter.toJson(writer, value_.notifyAboutRepliesInFollowingThreads)
        writer.name("sendNotificationsToMobile")
        nullableMobileNotifyModeAdapter.toJson(writer, value_.sendNotificationsToMobile)
        writer.endObject()
    }
}
