/*
 * Pairs the recent and suggested custom status definition lists.
 */
package app.customstatus

data class Statuses(
    val recentStatuses: List<CustomStatusDefinitionsData>,
    val suggestedStatuses: List<CustomStatusDefinitionsData>,
)
