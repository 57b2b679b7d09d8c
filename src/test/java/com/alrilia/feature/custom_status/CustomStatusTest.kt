package com.alrilia.feature.custom_status

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment
import com.alrilia.feature.custom_status.set_status.SetStatusFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.profile.ProfileFragment
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** Set a custom status from the "You" tab, then clear it there. */
@RunWith(RobolectricTestRunner::class)
class CustomStatusTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun setStatusWithExpiryThenClearIt() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // The app opens its socket again a few seconds after sign-in; the "You" tab follows its events.
        assertTrue(waitSocket())
        val profile = openYouTab(home)

        val screen = openSetStatus(home, profile)
        // The form and the clear-after choice are both fragments of this activity, looked up in
        // its fragment manager.
        val setStatus = findFragment<SetStatusFragment>(screen.supportFragmentManager)!!
        setStatus.requireView().findViewById<EditText>(R.id.edit_text_status_text).setText("Out for lunch")
        click(setStatus.requireView().findViewById(R.id.text_view_clear_after))
        val clearAfter = findFragment<ClearAfterFragment>(screen.supportFragmentManager)!!
        click(clearAfter.requireView().findViewById(R.id.radio_hour_1))
        // Back closes the clear-after choice and returns to the form; idling lets that transaction
        // finish before save is tapped.
        screen.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        click(setStatus.requireView().findViewById(R.id.text_view_save))

        assertTrue(waitFor { backend.customStatus(ws, alice) != null })
        val saved = backend.customStatus(ws, alice)!!
        // The saved map goes into the failure message, so a mismatch shows everything that was
        // stored.
        assertEquals(saved.toString(), "Out for lunch", saved["status"])
        // The one-hour radio is stored as HOUR_1.
        assertEquals("HOUR_1", saved["expiration"])
        // No emoji was picked in the form, yet the saved code must be :speech_balloon:.
        assertEquals(":speech_balloon:", saved["code"])
        assertTrue(waitFor { screen.isFinishing })
        val statusText = profile.requireView().findViewById<TextView>(R.id.textViewStatus)
        // The tab shows the new text without being reopened.
        assertTrue(statusText.text.toString(), waitFor { statusText.text.toString() == "Out for lunch" })

        // Removing from the profile must delete the status on the backend and put the hint back in
        // the text view.
        click(profile.requireView().findViewById(R.id.imageViewRemove))
        assertTrue(waitFor { backend.customStatus(ws, alice) == null })
        val hint = profile.getString(R.string.profile_screen_status_hint)
        assertTrue(statusText.text.toString(), waitFor { statusText.text.toString() == hint })
    }

    @Test
    fun emptiedStatusIsClearedOnSave() {
        // Bob gets a status before he signs in, so his form opens already filled.
        backend.seedCustomStatus(ws, bob, ":bus:", "Commuting", "DONT_CLEAR", 4083387240785)
        val home = signInAndOpenHome(ws, "bob@w.example", "bob-pass")
        val screen = openSetStatus(home, openYouTab(home))
        val setStatus = findFragment<SetStatusFragment>(screen.supportFragmentManager)!!.requireView()
        val text = setStatus.findViewById<EditText>(R.id.edit_text_status_text)
        // Waits for the form to fill from the backend before reading it.
        waitFor { text.text.isNotEmpty() }
        assertEquals("Commuting", text.text.toString())

        // Emptying the text and the emoji and saving removes the status rather than saving an empty one.
        click(setStatus.findViewById(R.id.image_view_clear))
        click(setStatus.findViewById(R.id.text_view_save))
        assertTrue(waitFor { backend.customStatus(ws, bob) == null })
        assertTrue(waitFor { screen.isFinishing })
    }

    @Test
    fun turnedScreenShowsTheStatusFormOnce() {
        signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // Turning the device rebuilds the screen from its saved state.
        val screen = Robolectric.buildActivity(CustomStatusActivity::class.java).setup().recreate().get()
        ShadowLooper.idleMainLooper()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is SetStatusFragment })
    }

    private fun openYouTab(home: HomeActivity): ProfileFragment {
        // The tab view is awaited first, as it may not exist yet right after sign-in.
        waitFor { home.findViewById<View>(R.id.youFragment) != null }
        click(home.findViewById(R.id.youFragment))
        waitFor { findFragment<ProfileFragment>(home.supportFragmentManager)?.isResumed == true }
        return findFragment<ProfileFragment>(home.supportFragmentManager)!!
    }

    /** Taps the status row of the "You" tab and starts the screen it asks for. */
    private fun openSetStatus(home: HomeActivity, profile: ProfileFragment): CustomStatusActivity {
        click(profile.requireView().findViewById(R.id.statusView))
        var next: android.content.Intent? = null
        waitFor {
            // Drains started Intents until one targets CustomStatusActivity, skipping any others;
            // generateSequence stops when none are left.
            next = generateSequence { shadowOf(home).nextStartedActivity }
                .firstOrNull { it.component?.className == CustomStatusActivity::class.java.name }
            next != null
        }
        // Robolectric does not launch the Intent, so the screen is built from it here.
        val screen = Robolectric.buildActivity(CustomStatusActivity::class.java, next).setup().get()
        // The screen first loads the user's status into the form (its "Clear after" row shows when it has).
        waitFor {
            findFragment<SetStatusFragment>(screen.supportFragmentManager)?.view
                ?.findViewById<TextView>(R.id.text_view_clear_after)?.text?.isNotEmpty() == true
        }
        return screen
    }

    private fun waitSocket(): Boolean {
        // Up to 100 rounds, each idling the main looper by 200 ms of its clock and sleeping 20 ms
        // of real time, so it gives up after about 2 s real and 20 s looper time.
        repeat(100) {
            if (backend.isConnected(ws, alice)) return true
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return false
    }

    private fun click(view: View) {
        // Scrolls first so the tap lands on a view that is on screen.
        scrollTo(view)
        tap(view)
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String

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
