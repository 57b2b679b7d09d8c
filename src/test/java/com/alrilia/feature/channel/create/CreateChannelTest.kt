/*
 * Signs in, restarts through the splash screen into a fresh HomeActivity, opens the channel
 * browser from the Channels header, and drives the NewChannelFragment form it shows. The browser
 * is built by hand from the intent Home started for a result. The form is picked from all attached
 * fragments once its view exists. One test types a name and creates the channel, then expects
 * AddMemberFragment and the new name on the backend. The other checks that the create button,
 * disabled while the name is empty, follows text typed after the activity is paused, stopped and
 * resumed. The editText helper digs the EditText out of the name field's view.
 */
package com.alrilia.feature.channel.create

import com.alrilia.feature.tap
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alrilia.R
import com.alrilia.feature.channel.ChannelActivity
import com.alrilia.feature.channel.findSectionHeader
import com.alrilia.feature.channel.members.AddMemberFragment
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.splashNext
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From Home's channels section, the channel browser creates a new channel and the add-member screen follows. */
@RunWith(RobolectricTestRunner::class)
class CreateChannelTest {

    /**
     * Returns the view itself if it is an EditText, otherwise the first EditText found depth-first
     * among its children, or null; this works whether etChannelName is the field itself or a
     * container around it.
     */
    private fun editText(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun createChannelThenAddMembers() {
        signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // The first sync stores the workspace's users; the next start makes the signed-in user the active one.
        val (_, again) = splashNext()
        // Home is rebuilt from the second start's intent; the Home returned by signInAndOpenHome
        // is not used after this.
        val home = Robolectric.buildActivity(com.alrilia.feature.home.HomeActivity::class.java, again).setup().get()
        // Home's channels section opens the channel browser, which offers to create a channel.
        var header: View? = null
        assertTrue(waitFor { header = findSectionHeader(home.window.decorView, "Channels"); header != null })
        tap(header!!)
        // Earlier starts of the sign-in are still listed: the browser's is the channel screen's.
        val started = generateSequence { shadowOf(home as Activity).nextStartedActivityForResult?.intent }
            .first { it.component?.className == ChannelActivity::class.java.name }
        // The browser is built from the matched intent, so it receives whatever section extras
        // Home put there.
        val channels = Robolectric.buildActivity(ChannelActivity::class.java, started).setup().get()
        // The browser's bar names it; its create button is the one that says so.
        var create: View? = null
        // Finds the create action by its text rather than by id, and accepts it only once it is
        // shown.
        assertTrue(waitFor { findText(channels.window.decorView, "Create a channel")?.takeIf { it.isShown }.also { create = it } != null })
        assertTrue("Browse channels" in shownTexts(channels.window.decorView))
        tap(create!!)
        var form: NewChannelFragment? = null
        // A form fragment counts only once its view exists, so the requireView call below cannot
        // throw.
        assertTrue(waitFor { form = allFragments(channels.supportFragmentManager).filterIsInstance<NewChannelFragment>().firstOrNull { it.view != null }; form != null })
        val view = form!!.requireView()
        // Typing a name should enable Create; the wait below allows that to happen asynchronously.
        editText(view.findViewById(R.id.etChannelName))!!.setText("design")
        val button = view.findViewById<View>(R.id.btnCreate)
        assertTrue(waitFor { button.isEnabled })
        tap(button)
        // Create leads on to the add-member screen; the backend check after it confirms the
        // channel is among alice's channel names.
        assertTrue(waitFor { allFragments(channels.supportFragmentManager).any { it is AddMemberFragment && it.view != null } })
        // The message argument prints alice's channel names if design is missing.
        assertTrue(backend.channelNames(ws, alice).toString(), "design" in backend.channelNames(ws, alice))
    }

    @Test
    fun aNameTypedAfterLeavingTheAppEnablesCreate() {
        signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val (_, again) = splashNext()
        val home = Robolectric.buildActivity(com.alrilia.feature.home.HomeActivity::class.java, again).setup().get()
        var header: View? = null
        assertTrue(waitFor { header = findSectionHeader(home.window.decorView, "Channels"); header != null })
        tap(header!!)
        val started = generateSequence { shadowOf(home as Activity).nextStartedActivityForResult?.intent }
            .first { it.component?.className == ChannelActivity::class.java.name }
        val screen = Robolectric.buildActivity(ChannelActivity::class.java, started).setup()
        var create: View? = null
        assertTrue(waitFor { findText(screen.get().window.decorView, "Create a channel")?.takeIf { it.isShown }.also { create = it } != null })
        tap(create!!)
        var form: NewChannelFragment? = null
        assertTrue(waitFor { form = allFragments(screen.get().supportFragmentManager).filterIsInstance<NewChannelFragment>().firstOrNull { it.view != null }; form != null })
        val button = form!!.requireView().findViewById<View>(R.id.btnCreate)
        // With nothing typed, Create starts out disabled.
        assertTrue(waitFor { !button.isEnabled })
        // The user switches to another app and back, then types the name: the button follows the typing.
        screen.pause().stop().restart().resume()
        // Text set after the lifecycle round trip must still reach whatever watches the field.
        editText(form!!.requireView().findViewById(R.id.etChannelName))!!.setText("roadmap")
        // Checked once, not polled: the button must already follow the typed text when setText
        // returns.
        assertTrue(button.isEnabled)
    }

    companion object {
        /**
         * One backend serves both tests, and both sign in with the same seeded alice account.
         */
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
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
