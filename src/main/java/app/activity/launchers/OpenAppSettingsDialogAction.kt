/*
 * When invoked, calls openAppSettings on the held fragment, so it can serve as a dialog handler.
 */
package app.activity.launchers

import androidx.fragment.app.Fragment
import app.channels.openAppSettings

class OpenAppSettingsDialogAction(val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.openAppSettings()
    }
}
