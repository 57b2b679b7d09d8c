/*
 * Pairs a saved item's id with the time it was saved.
 */
package app.entity

data class SavedItemEntity(val id: String, val savedTimestampMilli: Long)
