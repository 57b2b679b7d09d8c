/*
 * Callable action that only calls startCallOrRequestPermissions on the given fragment.
 */
package app.ui.navigation

import com.alrilia.feature.calls.CallsFragment

class FragmentSetupAction(private val fragment: CallsFragment) : () -> Unit {
    override fun invoke() {
        fragment.startCallOrRequestPermissions()
    }
}
