package com.alrilia.feature.home.drafts_and_scheduled.drafts

/**
 * Request keys of the fragment results sent by DraftOptionsBottomSheet. DraftsFragment listens
 * under the same keys, so the values must stay equal to its own.
 */
object DraftAction {
    const val EDIT_REQUEST_KEY = "EDIT KEY"
    const val SCHEDULE_DRAFT_REQUEST_KEY = "SCHEDULE_DRAFT_KEY"
    const val DELETE_REQUEST_KEY = "DELETE_KEY"
}
