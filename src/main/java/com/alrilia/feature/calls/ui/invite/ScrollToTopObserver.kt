/*
 * Scrolls the members list back to its first row whenever items are inserted, but only while the
 * fragment is added.
 */
package com.alrilia.feature.calls.ui.invite

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopObserver(private val fragment: InviteCallParticipantsDialogFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (fragment.isAdded) {
            val membersList = fragment.binding!!.membersList
            membersList.scrollToPosition(0)
        }
    }
}
