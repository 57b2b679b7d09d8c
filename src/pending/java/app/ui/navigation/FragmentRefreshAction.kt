/*
 * Callable action that calls startCallOrRequestPermissions on the fragment, then refreshes its
 * CallViewModel, in that order.
 */
package app.ui.navigation

import com.alrilia.feature.calls.CallsFragment

class FragmentRefreshAction(private val fragment: CallsFragment) : () -> Unit {
    override fun invoke() {
        fragment.startCallOrRequestPermissions()
        fragment.callViewModel.refresh()
    }
}
