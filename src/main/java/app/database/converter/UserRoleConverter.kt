package app.database.converter

import androidx.room.TypeConverter
import app.entity.MemberRole

/**
 * Room converter for the role column, stored as the enum name. A name that no constant has reads
 * as UNKNOWN.
 */
class UserRoleConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromString(value: String): MemberRole = try {
            MemberRole.valueOf(value)
        } catch (ex: IllegalArgumentException) {
            MemberRole.UNKNOWN
        }
    }
}
