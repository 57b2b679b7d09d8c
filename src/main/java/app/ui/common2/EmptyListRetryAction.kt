/*
 * At each call, reads the empty-list view's current action click listener and runs it.
 */
package app.ui.common2

import com.alrilia.core.platform.EmptyListStateView

class EmptyListRetryAction(private val emptyListView: EmptyListStateView) : () -> Unit {
    override fun invoke() {
        emptyListView.actionClickListener
            .invoke()
    }
}
