/*
 * Drives the app through the profile's preferences to the appearance screen and picks the dark
 * theme. It checks that both the radio button and AppCompatDelegate's default night mode switch to
 * MODE_NIGHT_YES. It then resets the night mode and reruns the application's onCreate, expecting
 * the mode to come back from the stored choice. Finally it reopens the screen from a fresh home
 * activity built from the intent splashNext returns. openAppearance walks the taps and uses
 * nextStarted to pick the PreferencesActivity launch out of the activities home started. The
 * companion starts one backend for the whole class and seeds one workspace and user before any
 * test runs.
 */
package com.alrilia.feature.dark_theme

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.splashNext
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.initial.AndroidApplication
import com.alrilia.feature.preferences.PreferencesActivity
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Profile -> Preferences -> Appearance: the chosen theme applies at once and again at the next start. */
@RunWith(RobolectricTestRunner::class)
class AppearanceThemeTest {

    @Test
    fun darkThemeAppliesAndSurvivesRestart() {
        // ws is set by startBackend, which JUnit runs once before any test of the class.
        val appearance = openAppearance(signInAndOpenHome(ws, "alice@w.example", "alice-pass"))
        val dark = appearance.requireView().findViewById<android.widget.RadioButton>(R.id.rbDarkTheme)
        scrollTo(dark)
        tap(dark)
        // The condition never becomes true, so this only lets the given time pass before the
        // checks, giving the tap's theme change room to land.
        waitFor(1000) { false }
        assertTrue(dark.isChecked)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The app starts again: its start reads the stored choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        (RuntimeEnvironment.getApplication() as AndroidApplication).onCreate()
        // The mode was forced back to FOLLOW_SYSTEM just before, so YES here can only come from
        // onCreate reading the saved choice.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Only the second value, the intent the splash hands on, is used to build the new home
        // activity.
        val (_, home) = splashNext()
        val again = openAppearance(Robolectric.buildActivity(HomeActivity::class.java, home).setup().get())
        assertTrue(again.requireView().findViewById<android.widget.RadioButton>(R.id.rbDarkTheme).isChecked)
    }

    /** Opens the "You" tab of [home], its preferences entry, then the appearance row. */
    private fun openAppearance(home: Activity): AppearanceFragment {
        waitFor { home.findViewById<android.view.View>(R.id.youFragment) != null }
        tap(home.findViewById(R.id.youFragment))
        waitFor { home.findViewById<android.view.View>(R.id.textViewViewPreferences) != null }
        home.findViewById<android.view.View>(R.id.textViewViewPreferences).let { scrollTo(it); tap(it) }
        val intent = nextStarted(home, PreferencesActivity::class.java)
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java, intent).setup().get()
        waitFor { prefs.findViewById<android.view.View>(R.id.preference_item_views) != null }
        prefs.findViewById<android.view.View>(R.id.preference_item_views).let { scrollTo(it); tap(it) }
        var fragment: AppearanceFragment? = null
        // findFragment may return the fragment before its view exists; also keeps the latest
        // result, and the wait ends only once that fragment has a view.
        waitFor { findFragment<AppearanceFragment>((prefs as FragmentActivity).supportFragmentManager).also { fragment = it }?.view != null }
        return checkNotNull(fragment) { "appearance screen not shown" }
    }

    private fun nextStarted(from: Activity, target: Class<*>): Intent {
        var found: Intent? = null
        waitFor {
            var next = shadowOf(from).nextStartedActivity
            // Each read of nextStartedActivity takes one start off the queue, so starts of other
            // screens are skipped until target's shows up; null means the queue is empty for this
            // round.
            while (next != null && next.component?.className != target.name) next = shadowOf(from).nextStartedActivity
            found = next
            next != null
        }
        return checkNotNull(found) { "${target.simpleName} not started" }
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            // Both URLs point at the backend and are set in class setup, so they are in place
            // before any test builds an activity.
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
