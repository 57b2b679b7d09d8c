package presence

import androidx.room.TypeConverter
import app.entities.AccountStatus

/**
 * Room converter for the account status column, stored as the enum name. A name that no constant
 * has reads as UNKNOWN.
 */
class PresenceStatusConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromString(value: String): AccountStatus = try {
            AccountStatus.valueOf(value)
        } catch (ex: IllegalArgumentException) {
            AccountStatus.UNKNOWN
        }
    }
}
