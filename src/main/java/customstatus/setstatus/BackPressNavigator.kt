/*
 * Sends a back press through the fragment's activity dispatcher, and does nothing when the
 * fragment has no activity.
 */
package customstatus.setstatus

import com.alrilia.feature.custom_status.set_status.SetStatusFragment

class BackPressNavigator(
    private val fragment: SetStatusFragment
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        with(fragment) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
