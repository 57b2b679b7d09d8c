/*
 * Flips manualOverride, then has the audio switch manager reselect its preferred device.
 */
package app.ui.navigation

import com.alrilia.feature.calls.CallViewModel

fun CallViewModel.toggleSpeakerphone() {
    audioSwitchManager.apply {
        manualOverride = !manualOverride
        selectPreferredDevice()
    }
}
