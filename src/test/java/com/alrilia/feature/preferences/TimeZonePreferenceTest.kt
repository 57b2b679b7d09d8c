package com.alrilia.feature.preferences

import android.app.Activity
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Preferences' automatic time zone switch, and the device zone sent when a screen starts. */
@RunWith(RobolectricTestRunner::class)
class TimeZonePreferenceTest {

    @Test
    fun turningAutomaticTimeZoneOffIsSaved() {
        val prefs = openPreferences(signInAndOpenHome(ws, "alice@w.example", "alice-pass"))
        val switch = prefs.findViewById<android.widget.CompoundButton>(R.id.switch_timezone)
        // The switch starts checked, meaning automatic, for a freshly seeded user.
        waitFor { switch.isChecked }
        // the screen's start sends the device zone of an automatic user; landing after the switch, it would undo it
        waitFor(3000) { backend.requests().any { it.startsWith("PUT ") && it.endsWith("/timezone") } }
        scrollTo(switch)
        tap(switch)
        // The tap toggles the switch at once, before anything is sent.
        assertFalse(switch.isChecked)
        waitFor { backend.timeZone(ws, alice).endsWith("manual") }
        // The expected value is the default zone captured in the companion plus manual; with a UTC
        // default it reads UTC manual.
        assertEquals("$zone manual", backend.timeZone(ws, alice))
    }

    @Test
    fun screenStartSendsTheDeviceZoneOfAnAutomaticUser() {
        val before = TimeZone.getDefault()
        // setDefault affects the whole JVM, hence the restore in finally even when an assertion
        // fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            val home = signInAndOpenHome(ws, "bob@w.example", "bob-pass")
            // Once the workspace is loaded the signed-in user is stored; the next screen's start sends the zone.
            waitFor { runBlocking { home.workspaceViewModel.userFlow.first() } != null }
            openPreferences(home)
            waitFor { backend.timeZone(ws, bob).startsWith("Asia/Tokyo") }
            // After the start-of-screen send, Bob is stored with the new device zone and marked
            // automatic.
            assertEquals("Asia/Tokyo auto", backend.timeZone(ws, bob))
        } finally {
            TimeZone.setDefault(before)
        }
    }

    /** Opens the "You" tab of [home] and its preferences entry. */
    private fun openPreferences(home: Activity): Activity {
        // The You tab's view appears only after home has laid out its navigation.
        waitFor { home.findViewById<android.view.View>(R.id.youFragment) != null }
        tap(home.findViewById(R.id.youFragment))
        waitFor { home.findViewById<android.view.View>(R.id.textViewViewPreferences) != null }
        home.findViewById<android.view.View>(R.id.textViewViewPreferences).let { scrollTo(it); tap(it) }
        var intent: android.content.Intent? = null
        // Each nextStartedActivity call removes one intent from the queue, so the loop skips
        // intents for other activities. A later poll carries on from where the previous one
        // stopped.
        waitFor {
            var next = shadowOf(home).nextStartedActivity
            while (next != null && next.component?.className != PreferencesActivity::class.java.name) next = shadowOf(home).nextStartedActivity
            intent = next
            next != null
        }
        // checkNotNull throws if the wait timed out without finding a PreferencesActivity intent.
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java, checkNotNull(intent)).setup().get()
        waitFor { prefs.findViewById<android.view.View>(R.id.switch_timezone) != null }
        return prefs
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String
        /**
         * Captured once, before either test changes the default zone.
         */
        private val zone = TimeZone.getDefault().id

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
