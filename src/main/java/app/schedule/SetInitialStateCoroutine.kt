/*
 * Stores the other member only when they are not the current user and their timezone's offset
 * really differs from the workspace's, then fetches recurring suggestions either way.
 */
package app.schedule

import app.drafts.OtherMember
import kotlinx.coroutines.flow.update
import java.time.Instant
import java.time.ZoneId

internal suspend fun ScheduleMessagesViewModel.setInitialStateCoroutine(
    otherMember: OtherMember?
) {
    val sanitizedOtherMember = otherMember
        ?.takeIf { member ->
            member.id != workspaceContext.userId &&
                member.timezone.isNotBlank() &&
                member.timezone != workspaceContext.timezone &&
                run {
                    val timezoneInstant = Instant.now()
                    // Offsets are compared at this instant, so distinct zone IDs sharing an offset
                    // now are rejected; an unknown ID makes ZoneId.of throw.
                    val timezoneOffset = ZoneId.of(member.timezone).rules.getOffset(timezoneInstant)
                    val workspaceOffset = ZoneId.of(workspaceContext.timezone).rules.getOffset(timezoneInstant)
                    timezoneOffset != workspaceOffset
                }
        }

    // A rejected member leaves state untouched, so any earlier otherMember stays.
    if (sanitizedOtherMember != null) {
        _uiState.update {
            it.copy(otherMember = sanitizedOtherMember)
        }
    }
    fetchRecurringSuggestions()
}
