/*
 * Opens a channel as Alice and finds Bob's seeded message on screen. Its companion also holds
 * helpers that other tests import. signInAndOpenHome logs in through the app's view model and
 * follows the splash screen to home. idle runs the main looper, waitFor polls a probe while the
 * looper runs, and findText searches a view tree for text.
 */
package com.alrilia.feature.conversation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.alrilia.feature.auth.login.manual.LogInWithPasswordFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.initial.AndroidApplication
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.stubs.backend.StandInBackend
import login.LogInWithPasswordViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A signed-in user opens a channel from home and reads the messages the backend holds. */
@RunWith(RobolectricTestRunner::class)
class ReadChannelMessagesTest {

    @Test
    fun openedChannelShowsItsMessages() {
        val home = signInAndOpenHome()
        home.onSelection(channelId, null)
        assertNotNull(waitFor { findText(home.window.decorView, "Hello from Bob") })
    }

    companion object {
        lateinit var backend: StandInBackend
        lateinit var workspaceId: String
        lateinit var channelId: String
        lateinit var bobId: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The properties carry the backend's url and are set before any sign-in in this class.
            backend = StandInBackend().start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            workspaceId = backend.seedWorkspace("Team")
            val alice = backend.seedUser(workspaceId, "Alice", "alice@team.example", "secret-1")
            val bob = backend.seedUser(workspaceId, "Bob", "bob@team.example", "secret-2")
            bobId = bob
            channelId = backend.seedChannel(workspaceId, alice, "project", false, bob)
            backend.seedMessage(workspaceId, bob, channelId, "Hello from Bob")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()

        /** Signs Alice in through the app's sign-in model, then follows the splash screen to home. */
        fun signInAndOpenHome(): HomeActivity {
            // The sign-in fragment is never shown; it is only injected to reach its view model
            // factory.
            val app = RuntimeEnvironment.getApplication() as AndroidApplication
            val form = LogInWithPasswordFragment()
            app.appComponent.inject(form)
            val login = form.viewModelFactory.create(LogInWithPasswordViewModel::class.java)
            login.logIn(workspaceId, "alice@team.example", "secret-1")
            // The splash screen is built only after sign-in has produced a token.
            assertNotNull(waitFor { login.token.value })
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // The splash's next started activity is only read, not launched; the assertion
            // requires it to target home.
            val next = waitFor { shadowOf(splash).nextStartedActivity }
            assertEquals(HomeActivity::class.java.name, next?.component?.className)
            // Home is built from the splash's own intent, so it starts with whatever that intent
            // carries.
            val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
            idle()
            return home
        }

        fun idle() {
            // Advances the main looper's clock by 100 ms and runs the tasks due by then.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }

        /**
         * Polls up to 400 times, each round idling the looper 100 ms and sleeping 25 ms. A probe
         * that never succeeds costs about 10 s of real time and 40 s of looper time. One last try
         * follows, and its result, possibly null, is returned.
         */
        fun <T> waitFor(probe: () -> T?): T? {
            for (i in 0 until 400) {
                probe()?.let { return it }
                idle()
                Thread.sleep(25)
            }
            return probe()
        }

        /**
         * Searches depth-first and returns the first TextView whose text contains the given text,
         * or null if none does. "Hello" would match "Hello from Bob".
         */
        fun findText(view: View, text: String): TextView? {
            if (view is TextView && view.text.toString().contains(text)) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
            }
            return null
        }
    }
}
