/*
 * Runs the search input's current search click listener on each invocation.
 */
package app.ui.common2

import com.alrilia.core.platform.SearchInputView

class SearchClearAction(private val searchInput: SearchInputView) : () -> Unit {
    override fun invoke() {
        searchInput.searchClickListener
            .invoke()
    }
}
