/*
 * Debounces search input. Each change cancels the pending search job, updates the clear icon and
 * schedules a search event 300 ms later, so only the last change within that window reaches the
 * listener.
 */
package com.alrilia.core.platform

import android.text.Editable
import app.auth.setGone
import app.auth.show
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchTextWatcher(
    private val searchInput: SearchInputView,
) : app.ui.common2.SearchTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        searchInput.searchJob?.cancel()
        // A null Editable counts as length 0, which hides the clear icon.
        val textLength = s?.length ?: 0
        if (textLength > 0 && searchInput.showClearIcon) {
            searchInput.binding.ivClearText.show()
        } else {
            searchInput.binding.ivClearText.setGone()
        }

        searchInput.searchJob = searchInput.scope.launch {
            delay(300)
            searchInput.searchViewListener?.onSearchEvent(SearchInputView.SearchEvent.SearchTextChangeAction(s.toString()))
        }
    }
}
