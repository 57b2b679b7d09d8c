/*
 * Registered as an adapter observer, it scrolls AddMemberFragment's member list to the first row
 * whenever items are inserted, but only while the fragment is added.
 */
package com.alrilia.feature.channel.members

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AddMemberLayout

class ScrollToTopObserver(private val fragment: AddMemberFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (fragment.isAdded) {
            (fragment.binding as AddMemberLayout).rvMembers.scrollToPosition(0)
        }
    }
}
