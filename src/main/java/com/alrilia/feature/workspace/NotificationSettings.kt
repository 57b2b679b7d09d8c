/*
 * Holds notification preferences and converts them to and from JSON through a generated adapter
 * built around one Moshi instance shared by the companion.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class NotificationSettings constructor(
    val mobile: NotificationLevel,
    val desktop: NotificationLevel?,
    val schedule: NotificationSchedule,
    val notifyAboutRepliesInFollowingThreads: Boolean,
    val sendNotificationsToMobile: MobileNotifyMode?
) {
    /**
     * Moshi reads and writes these constants by name, so renaming one changes the JSON accepted.
     */
    @JsonClass(generateAdapter = false)
    enum class NotificationLevel {
        EVERYTHING,
        MENTIONS_DMS,
        NOTHING
    }

    @JsonClass(generateAdapter = false)
    enum class MobileNotifyMode() {
        ALWAYS,
        WHEN_INACTIVE
    }
    /**
     * Builds a new adapter on every call.
     */
    fun toJson() = NotificationSettingsJsonAdapter(moshi).toJson(this)

    companion object {
        private val moshi = Moshi.Builder().build()

        fun fromJson(json: String): NotificationSettings? {
            return NotificationSettingsJsonAdapter(moshi).fromJson(json)
        }
    }
}
