/*
 * Receives a draft row's click and its menu request. DraftFileListener calls onDraftMenuClick.
 */
package app.drafts.ui

import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem

internal interface DraftCallback {
    fun onDraftClick(draft: DraftMessageItem)

    fun onDraftMenuClick(draft: DraftMessageItem)
}
