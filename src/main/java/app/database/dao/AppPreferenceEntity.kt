package app.database.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A userpreference row, read and deleted by its keyName.
 */
@Entity(tableName = "userpreference")
data class AppPreferenceEntity(
    @PrimaryKey
    val keyName: String,
)
