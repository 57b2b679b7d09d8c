/*
 * Robolectric tests check another user's profile sheet, reached from a user group's member list.
 * Bob's sheet shows his name, title, and Message and Call buttons, but no edit button. Message
 * makes the backend create a direct channel and closes the sheet, while Call starts
 * AlriliaCallsActivity with a CreateCall extra. A multi-channel guest's sheet sums up the channels
 * shared with her and opens ProfileChannelsActivity with them. Each test signs Alice in and
 * reaches the sheet through openProfileFromGroup. That helper first waits until the group is
 * stored, via UserGroupViewModel, and only then asks home to open it.
 */
package com.alrilia.feature.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import androidx.lifecycle.ViewModelProvider
import app.usergroup.UserGroupViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.calls.CallIntentData
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.usergroup.UserGroupDialogFragment
import com.alrilia.feature.profile.profilechannel.ProfileChannelsActivity
import app.profile.intent.ProfileChannelItem
import com.alrilia.core.platform.TitleAndDescriptionView
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Someone's profile (opened from a member list) shows them; message or call them from it. */
@RunWith(RobolectricTestRunner::class)
class ViewUserProfileTest {

    @Test
    fun messageSomeoneFromTheirProfile() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val sheet = openBobsProfile(home)
        val view = sheet.requireView()
        assertTrue(waitFor { view.findViewById<TextView>(R.id.tvUserName).text.toString() == "Bob" })
        // Bob's title was seeded in the companion.
        assertEquals("Sales lead", view.findViewById<TextView>(R.id.tvUserTitle).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.sectionButtons).visibility)
        // Someone else's profile hides the edit button.
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnEditProfile).visibility)

        click(view.findViewById(R.id.btnMessage))
        // The direct channel id stays null until the backend has created the channel.
        assertTrue(waitFor { backend.directChannelId(ws, alice, bob) != null })
        assertTrue(waitFor { findFragment<UserProfileBottomSheetDialogFragment>(home.supportFragmentManager) == null })
    }

    @Test
    fun callSomeoneFromTheirProfile() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val view = openBobsProfile(home).requireView()
        assertTrue(waitFor { view.findViewById<TextView>(R.id.tvUserName).text.toString() == "Bob" })
        click(view.findViewById(R.id.btnCall))
        // Drains started activities until the queue is empty or an intent for AlriliaCallsActivity
        // is found.
        val call = generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == AlriliaCallsActivity::class.java.name }
        assertNotNull(call)
        // The extra is compared by equality with a CreateCall built from Bob's id.
        assertEquals(CallIntentData.CreateCall(null, bob, false), call!!.getParcelableExtra<CallIntentData>("alrilia_call_extras"))
    }

    @Test
    fun aGuestsProfileListsTheChannelsWeShare() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val view = openProfileFromGroup(home, "Gail").requireView()
        val channels = view.findViewById<TitleAndDescriptionView>(R.id.channelsSection)
        // The first named channel, and how many more (the section shows before the profile is rendered into it).
        assertTrue(waitFor { channels.visibility == View.VISIBLE && channels.binding.textViewDescription.text.toString() == "#general and 1 more" })
        click(channels)
        val list = generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == ProfileChannelsActivity::class.java.name }
        assertNotNull(list)
        // The full shared-channel list is passed as a parcelable extra.
        val shown = list!!.getParcelableArrayListExtra<ProfileChannelItem>("extra_profile_channels")!!
        // Compared as a set, so the order the list comes in does not matter.
        assertEquals(setOf("general", "design"), shown.map { it.name }.toSet())
    }

    /** Opens the "sales" group from home and taps Bob in its member list. */
    private fun openBobsProfile(home: HomeActivity) = openProfileFromGroup(home, "Bob")

    /**
     * Finds the member row by name and opens that member's profile sheet.
     */
    private fun openProfileFromGroup(home: HomeActivity, name: String): UserProfileBottomSheetDialogFragment {
        openGroup(home, group)
        assertTrue(waitFor { findFragment<UserGroupDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        val members = findFragment<UserGroupDialogFragment>(home.supportFragmentManager)!!.requireView()
            .findViewById<RecyclerView>(R.id.rvMembers)
        // Holds the matching row found by the last poll, so it can be tapped once the wait ends.
        var bobRow: View? = null
        // Only rows currently laid out as children of the list are searched; the first whose shown
        // texts contain the name is used.
        assertTrue(waitFor { bobRow = (0 until members.childCount).map { members.getChildAt(it) }.firstOrNull { name in shownTexts(it) }; bobRow != null })
        // Tapping the member row opens that member's profile sheet.
        click(bobRow!!)
        assertTrue(waitFor { findFragment<UserProfileBottomSheetDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        return findFragment<UserProfileBottomSheetDialogFragment>(home.supportFragmentManager)!!
    }

    private fun click(view: View) {
        scrollTo(view)
        tap(view)
    }

    /** Opens a stored user group from home once its navigation host is up (the app ignores the request before). */
    private fun openGroup(home: HomeActivity, id: String) {
        assertTrue(waitFor { findFragment<HorizontalNavigationFragment>(home.supportFragmentManager)?.isResumed == true })
        // The groups come with the workspace's first sync; a group opens once it is stored.
        val stored = ViewModelProvider(home, home.viewModelFactory)[UserGroupViewModel::class.java].apply { memberQuery.value = id }
        // Allows up to 10 s for the first sync to store the group.
        assertTrue(waitFor(10_000) { (runBlocking { stored.selectedUserGroup.first() } as Any?) != null })
        // Home's channel-selection entry point opens the group dialog when given a group id.
        home.onChannelSelected(id)
        // Runs the main-thread work posted by the selection, so the dialog transaction starts.
        ShadowLooper.idleMainLooper()
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String
        private lateinit var group: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            backend.seedProfileTitle(ws, bob, "Sales lead")
            // A guest with the multi-channel role, whose profile shows a shared-channels section.
            val gail = backend.seedUserWithRole(ws, "Gail", "gail@w.example", "gail-pass", "GUEST_MULTI_CHANNEL")
            // Alice creates design with Gail in it, making design a channel they share.
            backend.seedChannel(ws, alice, "design", false, gail)
            // Adds Alice, Bob and Gail to the sales group; the returned id is what openGroup
            // queries and opens.
            group = backend.seedUserGroup(ws, "Sales", "sales", alice, bob, gail)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
