package app.home.navigation

import com.alrilia.feature.home.navigation.HomeNavigationActions

/**
 * Implementers supply HomeNavigationActions, the reselect callback and these four operations.
 */
interface HomeNavigationView : HomeNavigationActions, HomeNavigationCallback {
    fun showProfile()

    fun showNewMessage()

    fun refreshTabs()

    fun openChannel(channelId: String)

    /** Opens the directory of apps that can be added to the workspace. */
    fun openAppDirectory()
}
