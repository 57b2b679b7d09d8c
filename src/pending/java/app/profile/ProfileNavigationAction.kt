/*
 * Builds a deferred lambda that casts the given fragment to the type tied to destination, then
 * runs one navigation step or returns one fragment-owned value. Calling the function does nothing
 * by itself. The switch, casts and side effects all happen each time the lambda is invoked. Any
 * destination outside 0 to 7, negatives included, falls to the UserGroupDialogFragment branch.
 */
package app.profile

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.actions.FragmentAction
import app.usergroup.UserGroupDialogFragmentArgs
import com.alrilia.feature.profile.ProfileFragment
import com.alrilia.feature.reactions.UsersReactionFragment
import com.alrilia.feature.search.results.messages.MessagesResultFragment
import com.alrilia.feature.settings.NotificationScheduleSingleDayFragment
import com.alrilia.feature.settings.NotificationsFragment
import com.alrilia.feature.settings.NotifyMeAboutFragment
import com.alrilia.feature.settings.SettingsActivity
import com.alrilia.feature.share.ShareFragment
import com.alrilia.feature.threads.ui.ThreadsFragment
import com.alrilia.feature.usergroup.UserGroupDialogFragment
import reactions.UserReactionAdapter

// Returns the fragment action selected by [destination].
fun profileNavigationAction(destination: Int, fragment: Fragment): () -> Any? {
    // A destination paired with the wrong fragment type fails with ClassCastException only when
    // the lambda runs.
    return {
        when (destination) {
            // Starts SettingsActivity with EXTRA_PAUSE_NOTIFICATIONS set to true and yields Unit.
            0 -> {
                val host = fragment as ProfileFragment
                with(host) {
                    startActivity(Intent(requireActivity(), SettingsActivity::class.java).apply {
                        putExtra("EXTRA_PAUSE_NOTIFICATIONS", true)
                    })
                }
            }
            1 -> UserReactionAdapter(FragmentAction(22, fragment as UsersReactionFragment))
            2 -> {
                (fragment as MessagesResultFragment).findNavController().popBackStack()
                // Discards popBackStack's Boolean so that this case yields Unit.
                Unit
            }
            3 -> (fragment as NotificationScheduleSingleDayFragment).viewModelFactory
            4 -> (fragment as NotificationsFragment).viewModelFactory
            5 -> (fragment as NotifyMeAboutFragment).viewModelFactory
            6 -> (fragment as ShareFragment).viewModelFactory
            7 -> {
                (fragment as ThreadsFragment).threadView?.navigate(null, null)
                // Yields Unit whether or not threadView is null.
                Unit
            }
            else -> (fragment as UserGroupDialogFragment).navArgs<UserGroupDialogFragmentArgs>().value
        }
    }
}
