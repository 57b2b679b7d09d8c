/*
 * Function object that opens app settings through the fragment's openAppSettings extension.
 */
package app.activity.launchers

import androidx.fragment.app.Fragment
import app.channels.openAppSettings

class OpenAppSettingsAction(val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.openAppSettings()
    }
}
