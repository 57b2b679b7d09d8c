/*
 * Contract for reacting to a draft item being selected or discarded.
 */
package app.draft

import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem

interface DraftItemListener {
    fun onDraftSelected(item: DraftMessageItem)
    fun onDraftDiscarded(item: DraftMessageItem)
}
