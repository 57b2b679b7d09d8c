/*
 * Per-pointer snapshot of an input event: identity, time, positions, press state, type, optional
 * history and scroll delta.
 */
package app.ui.pointer

internal data class PointerInputEventData(
    val id: PointerId,
    val uptime: Long,
    val positionOnScreen: Offset,
    val position: Offset,

    val down: Boolean,
    val type: PointerType,

    val issuesEnterExit: Boolean,

    val historical: List<HistoricalChange>?,

    val scrollDelta: Offset
)
