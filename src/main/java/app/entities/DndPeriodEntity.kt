package app.entities

/**
 * equals stays generated and compares all three fields, so it agrees with hashCode.
 */
data class DndPeriodEntity(
    val start: Long,
    val end: Long,
    val userId: String,
) {
    // userId comes first in hashing and printing, unlike the constructor order
    override fun hashCode(): Int = (userId.hashCode() * 31 + start.hashCode()) * 31 + end.hashCode()

    override fun toString(): String = "DndPeriodEntity(userId=$userId, start=$start, end=$end)"
}
