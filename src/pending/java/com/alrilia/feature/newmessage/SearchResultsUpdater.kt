/*
 * Loads search results into the flexbox and adapts the search field to them. If any item is
 * selected, the field becomes transparent but the keyboard is still requested for it. If the list
 * is empty, the field is shown with the search hint and the keyboard is raised once the field's
 * layout is settled.
 */
package com.alrilia.feature.newmessage

import com.alrilia.databinding.NewMessageBinding as DmRestrictedBinding
import com.alrilia.R
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import app.ui.show
import app.auth.showKeyboard

internal fun NewMessageFragment.SearchResultsUpdater(
    results: List<ConversationItem2.UserItem>,
) {
    val binding = binding as DmRestrictedBinding

    binding.flexbox.setItems(results)
    binding.flexbox.setOnItemSelected(ItemSelectedListener(this))

    val hasSelected = results.any { it.selected }
    // Alpha 0 hides the field without removing it from layout, so it can still take focus and
    // keyboard input.
    binding.etSearch.alpha = if (hasSelected) 0f else 1f

    if (hasSelected) {
        binding.etSearch.showKeyboard()
    }

    if (results.isEmpty()) {
        binding.etSearch.show()
        binding.etSearch.setHint(R.string.message_new_search_hint_improved)

        val etSearch = binding.etSearch
        // The layout counts as settled only when the field has been laid out and has no pending
        // layout request.
        val triedToFocus = etSearch.isLaidOut && !etSearch.isLayoutRequested

        // Show the keyboard now if the field is laid out, otherwise after its next layout.
        if (triedToFocus) {
            binding.etSearch.showKeyboard()
        } else {
            etSearch.addOnLayoutChangeListener(SearchLayoutChangeListener(this))
        }
    }
}
