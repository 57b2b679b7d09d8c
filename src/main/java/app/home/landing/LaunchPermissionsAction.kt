/*
 * Callable action that asks the fragment's permission launcher to request its notification
 * permissions, passed as an array.
 */
package app.home.landing

import com.alrilia.feature.home.landing.HomeFragment

class LaunchPermissionsAction(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.permissionLauncher.launch(fragment.notificationPermissions.toTypedArray())
    }
}
