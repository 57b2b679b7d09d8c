/*
 * Tests the channel edit form, reached from a channel's details, against a backend that is started
 * and seeded once for the class. Each test signs Alice in, opens the details of the seeded channel
 * "project", presses Edit and waits until the form's name field reads "project". One test saves a
 * new name and description, then checks both the backend's stored pair and the details screen. The
 * other clears the name and checks that the save is refused and nothing reaches the backend.
 */
package com.alrilia.feature.channel.edit

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.channel.ChannelActivity
import com.alrilia.feature.channel.details.detailsView
import com.alrilia.feature.channel.details.openChannelDetails
import com.alrilia.feature.channel.details.press
import com.alrilia.feature.channel.details.settleScreens
import com.alrilia.feature.channel.details.signInAgainAndOpenHome
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From a channel's details, the channel is renamed and its description changed. */
@RunWith(RobolectricTestRunner::class)
class EditChannelTest {

    @After
    fun settle() = settleScreens()

    /**
     * Returns v itself if it is an EditText, otherwise the first EditText found depth-first among
     * its children in index order, or null if there is none. Because of this, R.id.etChannelName
     * may sit on a wrapper as well as on the field itself.
     */
    private fun editText(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    /** Opens the details of "project", taps Edit and returns the edit form's view once it shows the channel. */
    private fun openEditForm(): Pair<ChannelActivity, View> {
        val details = openChannelDetails(signInAgainAndOpenHome(ws, "alice@w.example", "alice-pass"), project)
        var edit: View? = null
        // edit is assigned inside the polled lambda, so the view found on the passing poll is the
        // one pressed. check fails the test with the message if the button never shows.
        check(waitFor { edit = detailsView(details)?.findViewById(R.id.btnEditChannel); edit?.isShown == true }) { "no edit button" }
        press(edit!!)
        var form: View? = null
        check(waitFor {
            form = allFragments(details.supportFragmentManager).filterIsInstance<EditChannelFragment>().firstOrNull { it.view != null }?.view
            // A test types only after the name field shows the stored name, so the form has been
            // filled from the channel before any field is overwritten.
            form?.let { editText(it.findViewById(R.id.etChannelName))?.text?.toString() } == "project"
        }) { "edit form not filled" }
        return details to form!!
    }

    @Test
    fun renameAndDescribeTheChannel() {
        val (details, form) = openEditForm()
        editText(form.findViewById(R.id.etChannelName))!!.setText("launch")
        editText(form.findViewById(R.id.etChannelDescription))!!.setText("Launch plans")
        press(form.findViewById<View>(R.id.btnSave))
        // The backend reports the pair as "name: description", so "launch: Launch plans" means
        // both fields were saved.
        assertTrue(waitFor { backend.channelDetailsNameAndDescription(ws, project) == "launch: Launch plans" })
        // Saving goes back to the details, which show the new name and description.
        assertTrue(waitFor {
            detailsView(details)?.let { it.findViewById<TextView>(R.id.tvChannelName).text.toString() == "launch" && "Launch plans" in shownTexts(it) } == true
        })
    }

    @Test
    fun emptyNameIsRefused() {
        val (_, form) = openEditForm()
        editText(form.findViewById(R.id.etChannelName))!!.setText("")
        press(form.findViewById<View>(R.id.btnSave))
        // A condition that is never true makes waitFor simply run the screens for 500 ms, giving
        // the refused save time to show its message.
        waitFor(500) { false }
        assertTrue(form.findViewById<View>(R.id.btnSave).isEnabled)
        assertTrue(shownTexts(form).toString(), form.context.getString(R.string.invalid_channel_name) in shownTexts(form))
        // The stored pair is still the old name with an empty description, so no save reached the
        // backend.
        assertEquals("project: ", backend.channelDetailsNameAndDescription(ws, project))
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var project: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            // Both URL properties are set after start() and before any test opens a screen, so the
            // app's requests go to this backend.
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            val alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            project = backend.seedChannel(ws, alice, "project", false, bob)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
