package roles

import androidx.room.TypeConverter
import app.entities.WorkspaceMemberRole

/**
 * Room converter for the role column, stored as the enum name. A name that no constant has reads
 * as UNKNOWN.
 */
class UserRoleConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromString(value: String): WorkspaceMemberRole = try {
            WorkspaceMemberRole.valueOf(value)
        } catch (ex: IllegalArgumentException) {
            WorkspaceMemberRole.UNKNOWN
        }
    }
}
