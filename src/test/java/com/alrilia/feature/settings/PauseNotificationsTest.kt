/*
 * Drives the pause-notifications flow end to end against a backend started once for the class. It
 * signs in, opens the profile tab, follows the recorded Intent to the settings screen, picks the
 * one-hour pause and then turns it off. Every step waits by polling, so the test moves on only
 * once the UI or the backend shows the expected state. The companion seeds one workspace and one
 * user and sets the API and file URLs before any test runs.
 */
package com.alrilia.feature.settings

import android.view.View
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.profile.ProfileFragment
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Pause notifications for an hour from the "You" tab, then turn the pause off. */
@RunWith(RobolectricTestRunner::class)
class PauseNotificationsTest {

    /**
     * Paired with stopProcess, so the process lifecycle is started before every test and stopped
     * after it.
     */
    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun pauseForAnHourThenTurnOff() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // The app opens its socket again a few seconds after sign-in; the pause screen follows its events.
        assertTrue(waitSocket())
        waitFor { home.findViewById<View>(R.id.youFragment) != null }
        click(home.findViewById(R.id.youFragment))
        waitFor { findFragment<ProfileFragment>(home.supportFragmentManager)?.isResumed == true }
        // The !! holds only if the wait above found the fragment; that wait's result is ignored,
        // so a timeout shows up here as a NullPointerException.
        val profile = findFragment<ProfileFragment>(home.supportFragmentManager)!!
        click(profile.requireView().findViewById(R.id.textViewPauseNotifications))
        var next: android.content.Intent? = null
        waitFor {
            // Each poll drains every started Intent recorded so far, because generateSequence
            // stops at the first null. Intents aimed at other activities are consumed and dropped.
            next = generateSequence { shadowOf(home).nextStartedActivity }
                .firstOrNull { it.component?.className == SettingsActivity::class.java.name }
            next != null
        }
        // Robolectric only records the started Intent, so the settings activity is built and set
        // up from it here.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, next).setup().get()
        waitFor { findFragment<PauseNotificationsFragment>(settings.supportFragmentManager)?.isResumed == true }
        val screen = findFragment<PauseNotificationsFragment>(settings.supportFragmentManager)!!.requireView()
        val description = screen.findViewById<TextView>(R.id.notifications_are_paused_until_description)
        assertEquals(View.GONE, description.visibility)

        // Taken before the click so that it can serve as the lower bound for the pause end.
        val before = System.currentTimeMillis()
        click(screen.findViewById(R.id.pause_notifications_1_hour_radio_button))
        assertTrue(waitFor { backend.snoozeUntil(ws, alice) > 0 })
        val until = backend.snoozeUntil(ws, alice)
        // The pause end must fall within ten seconds of one hour after the click. For before =
        // 1,000,000 the lower bound is 4,590,000 and the upper bound is the current time plus
        // 3,610,000. The message prints the value on failure.
        assertTrue("$until", until in before + 3_590_000..System.currentTimeMillis() + 3_610_000)
        assertTrue(waitFor { description.visibility == View.VISIBLE })
        assertTrue(description.text.toString(), description.text.startsWith("Notifications are paused until"))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.pause_notifications_turn_off).visibility)

        click(screen.findViewById(R.id.pause_notifications_turn_off))
        assertTrue(waitFor { backend.snoozeUntil(ws, alice) == 0L })
        assertTrue(waitFor { description.visibility == View.GONE })
    }

    /**
     * Makes at most 100 passes, each running 200 ms of main-looper time and sleeping 20 ms of real
     * time. It returns true as soon as the backend reports the user as connected.
     */
    private fun waitSocket(): Boolean {
        repeat(100) {
            if (backend.isConnected(ws, alice)) return true
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return false
    }

    private fun click(view: View) {
        scrollTo(view)
        tap(view)
    }

    companion object {
        /**
         * Shared by every test in the class; it is started in startBackend and closed in
         * stopBackend.
         */
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            // Set before any activity is created, so the app's API and file requests go to this
            // backend.
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
