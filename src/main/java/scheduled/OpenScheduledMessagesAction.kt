package scheduled

import androidx.fragment.app.Fragment
import com.alrilia.feature.home.navigation.HomeNavigator

/**
 * Opens the scheduled messages tab (1) of the drafts and scheduled screen from [fragment]'s home
 * screen.
 */
class OpenScheduledMessagesAction(private val fragment: Fragment) : () -> Unit {

    override fun invoke() {
        (fragment.activity as? HomeNavigator)?.selectTab(1)
    }
}
