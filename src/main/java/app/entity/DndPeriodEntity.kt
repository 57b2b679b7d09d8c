/*
 * Stores one start and end value for each user.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by user id, so another period for the same user clashes with the existing row.
 */
@Entity(tableName = "dnd_periods")
data class DndPeriodEntity(
    @ColumnInfo(name = "user_id") @PrimaryKey val userId: String,
    @ColumnInfo(name = "start") val start: Long,
    @ColumnInfo(name = "end") val end: Long
)
