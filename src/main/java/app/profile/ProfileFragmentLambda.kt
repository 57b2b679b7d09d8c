/*
 * Opens the user profile sheet from the profile fragment for the user id in the ActiveUserData
 * given at construction.
 */
package app.profile

import app.channels.showUserProfileSheet
import com.alrilia.feature.profile.ProfileFragment

internal class ProfileFragmentLambda(
        private val fragment: ProfileFragment,
        private val data: ActiveUserData
) : () -> Unit {
    override fun invoke() {
        fragment.showUserProfileSheet(data.userId)
    }
}
