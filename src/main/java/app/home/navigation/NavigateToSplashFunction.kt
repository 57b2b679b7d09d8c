/*
 * Acts as a String callback that ignores its argument, then starts SplashActivity from the
 * fragment's host activity and finishes that activity. Nothing happens while the fragment has no
 * activity.
 */
package app.home.navigation

import android.content.Intent
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.initial.SplashActivity

internal class NavigateToSplashFunction(
    private val navigationFragment: HorizontalNavigationFragment,
) : (String) -> Unit {

    override fun invoke(it: String) {
        navigationFragment.activity?.let {
            it.startActivity(Intent(it, SplashActivity::class.java))
            it.finish()
        }
    }
}
