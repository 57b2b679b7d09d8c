package com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence

/**
 * What the user did on the list of repeat options.
 */
sealed interface RecurrenceAction {
    /** An option was tapped; [recurrenceType] names it. */
    data class ItemClicked(val recurrenceType: String) : RecurrenceAction
}
