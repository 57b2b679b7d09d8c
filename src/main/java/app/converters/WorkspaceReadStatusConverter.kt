/*
 * Stores a WorkspaceReadStatus as a plain string and parses it back, with fixed tokens for Read
 * and Unread and a key-value form carrying the mention count and thread root ids.
 */
package app.converters

import androidx.room.TypeConverter
import com.alrilia.feature.database.model.WorkspaceReadStatus

object WorkspaceReadStatusConverter {

    @TypeConverter
    @JvmStatic
    fun toStorageString(value: WorkspaceReadStatus): String {
        // For example, a count of 2 with ids a and b becomes mentionsCount:2;threadRootIds:a,b,
        // and an empty id set ends right after threadRootIds:.
        return when (value) {
            is WorkspaceReadStatus.Read -> "read"

            is WorkspaceReadStatus.Unread -> "unread"
            is WorkspaceReadStatus.MentionAndThread -> {
                "mentionsCount:${value.mentionsCount};threadRootIds:${
                    value.threadRootIds.joinToString(",")
                }"
            }
        }
    }

    @TypeConverter
    @JvmStatic
    fun fromStorageString(value: String): WorkspaceReadStatus {
        return when {
            value == "read" -> WorkspaceReadStatus.Read

            value == "unread" -> WorkspaceReadStatus.Unread
            value.startsWith("mentionsCount:") -> {
                val parts = value.split(";")
                // A count part that is not a valid integer makes toInt throw
                // NumberFormatException.
                val mentionsCount = parts[0].substringAfter("mentionsCount:").toInt()
                val threadRootIds = if (parts.size > 1 && parts[1].startsWith("threadRootIds:")) {
                    parts[1].substringAfter("threadRootIds:")
                        .split(",")
                        .filter { it.isNotEmpty() }
                        .toSet()
                } else {
                    emptySet()
                }
                WorkspaceReadStatus.MentionAndThread(mentionsCount, threadRootIds)
            }

            else -> WorkspaceReadStatus.Read
        }
    }
}
