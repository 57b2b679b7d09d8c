/*
 * Locks the navigation drawer closed whenever the pager shows any page after the first, and
 * unlocks it again on page zero, by reacting to ViewPager2 page selections through the fragment's
 * binding.
 */
package app.home.navigation

import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED
import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED
import androidx.viewpager2.widget.ViewPager2
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment

internal class DrawerLockPageListener(
    private val fragment: HorizontalNavigationFragment,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        fragment.binding.drawerLayout
            .setDrawerLockMode(
                if (position > 0) {
                    LOCK_MODE_LOCKED_CLOSED
                } else {
                    LOCK_MODE_UNLOCKED
                }
            )
    }
}
